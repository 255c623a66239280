package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A bar across the middle of the viewport, filled to value of max.
 */
public final class ProgressBar extends Component {

    private int max = 100, value;

    public ProgressBar(String name) {
        super(name);
        Viewport v = Viewport.getInstance();
        setBounds(10, v.height() / 2 - 4, v.width() - 20, 8);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setValue(int value) {
        this.value = value;
    }

    void paint(Graphics g) {
        g.setColor(color);
        g.drawRect(x, y, width, height);
        // Multiplied before dividing: width 220 with value 55 of 100 fills 121. max must not be 0.
        g.fillRect(x, y, width * value / max, height);
    }
}
