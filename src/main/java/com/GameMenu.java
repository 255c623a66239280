package com;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennolix.efw.manager.EMidlet;
import com.rennolix.efw.manager.UserCanvas;

import unnamed.RecordEntry;
import unnamed.ScreenManager;
import unnamed.Viewport;

/**
 * The game's canvas: a box in the middle of the viewport showing the open level. A tap in the box,
 * or fire, pauses the game and shows the difficulty screen.
 */
public final class GameMenu extends UserCanvas {

    static final String LEVEL_SCREEN = "levelselectscreen";

    private int width, height;

    public GameMenu() {
        // Pointer coordinates arrive in viewport terms, the same ones handlePointer centres the
        // box in.
        offsetInput = true;
        // The level screen is built once per canvas and registered under LEVEL_SCREEN, the name
        // release removes.
        LevelSelectScreen levels = new LevelSelectScreen(LEVEL_SCREEN);
        levels.buildMenu();
        ScreenManager.getInstance().addScreen(levels, false);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Opens level n; it is kept in the "lastlevel" setting, so the next start opens it again. */
    public static void openLevel(int n) {
        Midlet.lastLevelValue = n;
        EMidlet.getInstance().getSettings().add(new RecordEntry("lastlevel", String.valueOf(n)));
    }

    public void release() {
        ScreenManager.getInstance().remove(LEVEL_SCREEN);
    }

    public void onKey(int key) {
        if (key == Canvas.FIRE) {
            showLevels();
        }
    }

    public void handlePointer(int x, int y) {
        // The box is centred: a 240x320 viewport and a 100x60 box give left 70 and top 130; the
        // right and bottom edges fall outside.
        int left = (Viewport.getInstance().width() - width) / 2, top = (Viewport.getInstance().height() - height) / 2;
        if (x >= left && y >= top && x < left + width && y < top + height) {
            showLevels();
        }
    }

    private void showLevels() {
        // The game is paused before the screen is shown, so it does not run behind it.
        EMidlet.getInstance().pauseGame(true);
        ScreenManager.getInstance().show(LEVEL_SCREEN);
    }

    public void paint(Graphics g) {
        int w = Viewport.getInstance().width(), h = Viewport.getInstance().height();
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        g.setColor(0x9933cc);
        g.fillRect((w - width) / 2, (h - height) / 2, width, height);
        g.setColor(0xffffff);
        // This puts one default-font line in the vertical middle.
        g.drawString(String.valueOf(Midlet.lastLevelValue), w / 2, (h - Font.getDefaultFont().getHeight()) / 2,
                Graphics.TOP | Graphics.HCENTER);
    }
}
