package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What the view hands its input and painting to.
 */
public abstract class BaseScreen {

    /**
     * Subclasses must handle every input and paint; unlike UserCanvas, no method has a default.
     */
    public abstract void handleKey(int key);

    public abstract void handleKeyRepeat(int key);

    public abstract void handlePointer(int x, int y);

    public abstract void handleDrag(int x, int y);

    public abstract void handleRelease(int x, int y);

    public abstract void paint(Graphics g);
}
