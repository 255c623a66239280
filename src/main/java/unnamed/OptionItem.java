/*
 * Keeps option keys and their display texts in two parallel arrays, with a selected index that
 * wraps around as the item is stepped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A choice among options: left and right, or a tap, change it and run "on_value_change".
 */
public final class OptionItem extends Component {

    /**
     * Both start as the same empty array until setOptions replaces them.
     */
    private String[] keys = new String[0], texts = keys;

    private int selected;

    public OptionItem(String name) {
        super(name);
        focusable = true;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        selected = index;
    }

    public String[] getOptionKeys() {
        return keys;
    }

    public String[] getOptionTexts() {
        return texts;
    }

    public void setOptions(String[] keys, boolean translate) {
        this.keys = keys;
        texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            texts[i] = translate ? Localization.get(keys[i]) : keys[i];
        }
    }

    /** The key of the item's own text. */
    public String getText() {
        return textKey;
    }

    void change(int step) {
        // Adding keys.length keeps the sum non-negative for a step of -1, so with 3 options, index
        // 0 goes to 2, and index 2 plus 1 goes to 0.
        selected = (selected + step + keys.length) % keys.length;
        fire(4);
    }

    void activate() {
        change(1);
    }

    void paint(Graphics g) {
        drawText(g, text + ": " + texts[selected]);
    }
}
