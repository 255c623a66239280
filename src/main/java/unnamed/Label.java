package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A line of text; getText gives what was set, so a new language can translate it again.
 */
public final class Label extends Component {

    public Label(String name) {
        super(name);
    }

    public String getText() {
        // The key, not the shown translation; null until setText.
        return textKey;
    }

    void paint(Graphics g) {
        drawText(g, text);
    }
}
