package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;

/**
 * The game's own canvas, painted and given input by the view while a game runs.
 */
public abstract class UserCanvas {

    /** Pointer input in viewport coordinates rather than the device's. */
    protected boolean offsetInput;

    protected boolean active = true, translateDraw = true, clipDraw = true, clipOverlay = true;

    /** Milliseconds a frame while the game runs. */
    protected int frameDelay = 50;

    public abstract void onKey(int key);

    public abstract void handlePointer(int x, int y);

    /**
     * Drag and release do nothing unless a subclass overrides them.
     */
    public void handleDrag(int x, int y) {
    }

    public void handleRelease(int x, int y) {
    }

    public abstract void paint(Graphics g);
}
