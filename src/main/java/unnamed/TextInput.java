package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.rennolix.efw.manager.EMidlet;

/**
 * A text field: activating it opens the phone's text box, titled by the string of its name, and
 * OK brings the typed text back.
 */
public final class TextInput extends Component implements CommandListener {

    private Displayable back;

    public TextInput(String name) {
        super(name);
        focusable = true;
    }

    void activate() {
        Display display = Display.getDisplay(EMidlet.getInstance());
        // Restored when OK is chosen.
        back = display.getCurrent();
        // Holds at most 16 characters; the current text must fit, or TextBox throws
        // IllegalArgumentException.
        TextBox box = new TextBox(Localization.get(name), text, 16, TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        display.setCurrent(box);
    }

    public void commandAction(Command c, Displayable d) {
        // OK is the only command, so any command takes the typed text and returns.
        text = ((TextBox) d).getString();
        Display.getDisplay(EMidlet.getInstance()).setCurrent(back);
    }

    void paint(Graphics g) {
        drawText(g, "[" + text + "]");
    }
}
