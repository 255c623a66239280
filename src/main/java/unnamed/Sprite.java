package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A named box of a given size on a layer; as an animation it steps through frames on the clock of
 * AnimationManager while it is enabled.
 */
public class Sprite extends Component implements Toggle {

    /** Clock time a frame is shown. */
    static final int FRAME_TIME = 200;

    /**
     * enabled starts false, so a new sprite shows frame 0 until enabled.
     */
    boolean enabled, animated = true;

    public Sprite(String name, int width, int height) {
        super(name);
        setBounds(0, 0, width, height);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /** The frame, of count, that the clock shows now. */
    int frame(int count) {
        // count must be positive. For example, time 1100 with 4 frames gives 1100 / 200 = 5 and 5
        // % 4 = 1.
        return enabled && animated ? AnimationManager.getInstance().getTime() / FRAME_TIME % count : 0;
    }

    void paint(Graphics g) {
        g.setColor(color);
        // Minus one keeps the outline inside the width by height box.
        g.drawRect(x, y, width - 1, height - 1);
    }
}
