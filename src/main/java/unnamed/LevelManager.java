package unnamed;

/**
 * The current level and the current and best score. Finishing a level scores POINTS.
 */
public final class LevelManager {

    private static final LevelManager instance = new LevelManager();

    static final int POINTS = 100;

    private int level, score, bestScore;

    public static LevelManager getInstance() {
        return instance;
    }

    /** Opens a level; a new game starts its score again. */
    public void loadLevel(int level, boolean newGame) {
        this.level = level;
        if (newGame) {
            // A continued game keeps its score.
            score = 0;
        }
    }

    /** The current level is finished: it scores and the next one opens. */
    public void loadNextLevel() {
        score += POINTS;
        // From a new game, two finished levels give 200; the best score survives new games.
        bestScore = Math.max(bestScore, score);
        loadLevel(level + 1, false);
    }

    public int getCurrentLevel() {
        return level;
    }

    public int getCurrentScore() {
        return score;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void resetAllLevels() {
        // Clears the best score too.
        level = score = bestScore = 0;
    }
}
