package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the phone's key codes into the framework's: the game actions (Canvas.UP, FIRE, ...), and
 * -202, the pause menu key, for the right soft key.
 */
public final class KeyMapper {

    private static final KeyMapper instance = new KeyMapper();

    private static final int RIGHT_SOFT_KEY = -7;

    public static final int PAUSE_MENU_KEY = -202;

    private Canvas canvas;

    public static KeyMapper getInstance() {
        return instance;
    }

    public void attach(Canvas canvas) {
        this.canvas = canvas;
    }

    public int map(int keyCode) {
        // Checked before getGameAction, so the soft key never becomes a game action.
        if (keyCode == RIGHT_SOFT_KEY) {
            return PAUSE_MENU_KEY;
        }
        // attach must run first; a code with no game action (0) passes through unchanged.
        int action = canvas.getGameAction(keyCode);
        return action != 0 ? action : keyCode;
    }
}
