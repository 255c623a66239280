package unnamed;

import javax.microedition.lcdui.Graphics;

import com.rennolix.efw.manager.CommandListener;

/**
 * A focusable text that runs its "action_performed" action when activated and tells its listener.
 */
public class ActionButton extends Component {

    private CommandListener listener;

    public ActionButton(String name) {
        super(name);
        focusable = true;
    }

    /** Sets a text that is shown as it is and not translated again. */
    public void setText(String text) {
        // Only the shown text changes; textKey keeps the key of the last two-argument setText.
        this.text = text;
    }

    public String getTextKey() {
        return textKey;
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public boolean isActivated() {
        return activated;
    }

    void activate() {
        super.activate();
        if (listener != null) {
            // The listener is told after the action_performed action has run; the handler passed
            // is null where none is set.
            listener.onCommand(1, getActions().handlers[1]);
        }
    }

    void paint(Graphics g) {
        drawText(g, text);
    }
}
