package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A button that is checked or not; activating it toggles it. SETSELECTED checks one of a screen's
 * boxes and fires its action unless the box suppresses that.
 */
public final class CheckBox extends ActionButton {

    boolean checked;

    private final boolean actionSuppressed;

    public CheckBox(String name, boolean actionSuppressed) {
        super(name);
        this.actionSuppressed = actionSuppressed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isActionSuppressed() {
        return actionSuppressed;
    }

    void activate() {
        // Toggled before super.activate, so the action and the listener see the new state.
        checked = !checked;
        super.activate();
    }

    void paint(Graphics g) {
        drawText(g, (checked ? "[x] " : "[ ] ") + text);
    }
}
