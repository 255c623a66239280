/*
 * Every test shares the one MIDlet that Phone starts for the JVM, so a test begins in whatever
 * state the last one left. The @Before method brings it to a running, unpaused game. As the tests
 * assert, view state 0 is the menu and 1 is the game. Tests press keys and tap components through
 * Phone, and they execute ActionHandler actions directly where no tap leads to them.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.GameMenu;
import com.Midlet;

import unnamed.AnimationManager;
import unnamed.Label;
import unnamed.LevelManager;
import unnamed.ScreenManager;
import unnamed.SoundManager;

/** A game session, started from the main menu and driven as a player does. */
public class GameSessionTest {

    /**
     * Set again before each test, and it is the same instance each time.
     */
    EMidlet midlet;

    /** Each test starts in a running game, played from the main menu where none runs. */
    @Before
    public void play() throws Exception {
        midlet = Phone.start();
        // A previous test may have left the menu (state 0) or a paused game, so either one is
        // brought back to a running game.
        if (Phone.view().state == 0) {
            ScreenManager.getInstance().show("mainmenuscreen");
            Phone.tapAndSettle("play");
        } else if (midlet.game.isPaused()) {
            // The RESUME action runs directly, without a tap.
            new ActionHandler(null, "RESUME", null).execute();
        }
        assertEquals(1, Phone.view().state);
        assertFalse(midlet.game.isPaused());
    }

    private void pause() throws Exception {
        // The right soft key pauses the game and shows the pause menu.
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(midlet.game.isPaused());
        assertEquals("pausemenuscreen", Phone.current());
    }

    @Test
    public void playRunsGameMenu() {
        assertTrue(midlet.getUserCanvas() instanceof GameMenu);
        assertFalse(Phone.view().inputLocked);
    }

    @Test
    public void pauseKeyShowsThePauseMenuAndResumeReturns() throws Exception {
        pause();
        Phone.tap("resume");
        assertFalse(midlet.game.isPaused());
    }

    @Test
    public void hidingTheCanvasOrPausingTheAppPausesTheGame() throws Exception {
        // Hiding the canvas pauses the game. Showing it again leaves the game paused until RESUME,
        // and pauseApp then pauses it once more.
        Phone.view().hideNotify();
        assertTrue(midlet.game.isPaused());
        assertEquals("pausemenuscreen", Phone.current());
        Phone.view().showNotify();
        assertTrue(midlet.game.isPaused());
        new ActionHandler(null, "RESUME", null).execute();
        midlet.pauseApp();
        assertTrue(midlet.game.isPaused());
    }

    @Test
    public void restoringTheMinimizedPhoneBringsTheGameBackOnThePauseMenu() throws Exception {
        GameView view = Phone.view();
        Game game = midlet.game;
        // The middle tap opens the level select screen and pauses the game; then the app is paused
        // and started as the phone does.
        Phone.tapAt(view.getWidth() / 2, view.getHeight() / 2);
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        // The view and game objects survive the restart, the view's own paused flag is off, and
        // the pause menu is shown.
        assertSame(view, Phone.view());
        assertSame(game, midlet.game);
        assertEquals(1, view.state);
        assertFalse(view.paused);
        assertEquals("pausemenuscreen", Phone.current());
    }

    @Test
    public void nextAndRestartLevelBringTheGameBack() throws Exception {
        // Read before pausing, to compare against after each action.
        int level = LevelManager.getInstance().getCurrentLevel(), score = LevelManager.getInstance().getCurrentScore();
        pause();
        Phone.tapAndSettle("nextlevel");
        assertEquals(level + 1, LevelManager.getInstance().getCurrentLevel());
        // Next level adds 100 to the score, and restart keeps the level it reached.
        assertEquals(score + 100, LevelManager.getInstance().getCurrentScore());
        assertFalse(midlet.game.isPaused());
        pause();
        Phone.tapAndSettle("restartlevel");
        assertEquals(level + 1, LevelManager.getInstance().getCurrentLevel());
        assertFalse(midlet.game.isPaused());
    }

    @Test
    public void resetLevelsAndRestartGameStartOver() throws Exception {
        pause();
        Phone.tapAndSettle("nextlevel");
        pause();
        Phone.tap("resetlevels");
        // Reset levels sets the best score to 0.
        assertEquals(0, LevelManager.getInstance().getBestScore());
        Game old = midlet.game;
        Phone.tapAndSettle("restartgame");
        // Restart game makes a new Game object and starts a running game from level 0.
        assertTrue(midlet.game != old);
        assertEquals(0, LevelManager.getInstance().getCurrentLevel());
        assertEquals(1, Phone.view().state);
    }

    @Test
    public void menuGoesBackToTheMainMenu() throws Exception {
        pause();
        Phone.tapAndSettle("menu");
        assertEquals(0, Phone.view().state);
        assertEquals("mainmenuscreen", Phone.current());
        // Back on the menu, the menu track is the current one and the logo animation exists.
        assertEquals("menu.wav", SoundManager.getInstance().currentTrack());
        assertTrue(AnimationManager.getInstance().getAnimation("logo") != null);
    }

    @Test
    public void gameMenuOpensTheDifficultyScreenAndHardOpensLevelSix() throws Exception {
        // Tapping the middle of the game view pauses the game and opens the level select screen.
        Phone.tapAt(Phone.view().getWidth() / 2, Phone.view().getHeight() / 2);
        assertTrue(midlet.game.isPaused());
        assertEquals("levelselectscreen", Phone.current());
        Phone.tapAndSettle("2");
        // Choosing 2 stores level 6 both in Midlet.lastLevelValue and in the settings, and resumes
        // play at current level 1.
        assertEquals(6, Midlet.lastLevelValue);
        assertEquals("6", midlet.getSettings().get("lastlevel"));
        assertEquals(1, LevelManager.getInstance().getCurrentLevel());
        assertFalse(midlet.game.isPaused());
        // FIRE in the running game opens the level select screen again.
        Phone.key(Phone.FIRE);
        assertEquals("levelselectscreen", Phone.current());
    }

    @Test
    public void scoreLabelsShowTheScores() throws Exception {
        pause();
        Phone.tapAndSettle("nextlevel");
        pause();
        int score = LevelManager.getInstance().getCurrentScore(), best = LevelManager.getInstance().getBestScore();
        // The pause-menu labels wrap the numbers in text, while the score screen's current label
        // shows the bare score.
        assertEquals("Your score: " + score, label("pausemenuscreen", "score"));
        assertEquals("Best score: " + best, label("pausemenuscreen", "best"));
        ScreenManager.getInstance().show("scorescreen");
        assertEquals(String.valueOf(score), label("scorescreen", "current"));
    }

    private static String label(String screen, String name) {
        // The named component must exist and be a Label, or this throws.
        return ((Label) Phone.screen(screen).getComponent(name)).getText();
    }
}
