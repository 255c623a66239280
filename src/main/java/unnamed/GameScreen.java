package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel behind a screen's other components, the whole viewport unless bounds are set. Mode bits:
 * 1 fills it, 2 frames it, 4 frames it again inside.
 */
public final class GameScreen extends Component {

    private int mode;

    public GameScreen() {
        super(null);
        // Sized to the viewport when made; a later size change is not followed.
        setBounds(0, 0, Viewport.getInstance().width(), Viewport.getInstance().height());
        color = 0x202060;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    void paint(Graphics g) {
        g.setColor(color);
        if ((mode & 1) != 0) {
            g.fillRect(x, y, width, height);
        }
        g.setColor(0xffffff);
        if ((mode & 2) != 0) {
            g.drawRect(x, y, width - 1, height - 1);
        }
        if ((mode & 4) != 0) {
            // Inset 3 pixels on each side: width - 7 is the outer frame's width - 1 less 6.
            g.drawRect(x + 3, y + 3, width - 7, height - 7);
        }
    }
}
