package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennolix.efw.manager.ActionHandler;

/**
 * The base of everything added to a Screen: a named box that runs one action per event.
 */
public abstract class Component {

    /** Event names as config.xml and ROUTEACTION spell them, indexed by event code. */
    public static final String[] EVENTS = { "", "action_performed", "on_selected", "on_deselected",
            "on_value_change", "on_shown", "on_close" };

    final String name;

    int x, y, width, height;

    /** Set once the bounds are given; otherwise the screen lays the component out in a row. */
    boolean placed;

    boolean focusable, focused, activated;

    boolean visible = true;

    int layer = 1;

    /**
     * text starts empty, and textKey is null until setText.
     */
    String text = "", textKey;

    Font font = Font.getDefaultFont();

    int anchor = Graphics.TOP | Graphics.HCENTER;

    int color = 0xffffff;

    private final Actions actions = new Actions();

    Component(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        placed = true;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /** Sets the text, translated through Localization when asked; the key is kept. */
    public void setText(String text, boolean translate) {
        textKey = text;
        // An unknown key shows as "???"; textKey keeps the raw text even when it is not
        // translated.
        this.text = translate ? Localization.get(text) : text;
    }

    public String getText() {
        return text;
    }

    public void setStyle(Font font, int anchor) {
        this.font = font;
        this.anchor = anchor;
    }

    /** 0 left, 1 right, 2 centre. */
    public void setAlignment(int alignment) {
        // Any other value means left; the anchor keeps TOP only.
        anchor = Graphics.TOP | (alignment == 2 ? Graphics.HCENTER : alignment == 1 ? Graphics.RIGHT : Graphics.LEFT);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Actions getActions() {
        return actions;
    }

    boolean contains(int px, int py) {
        // The right and bottom edges are outside: x 10 with width 20 covers 10 to 29; a hidden
        // component contains no point.
        return visible && px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Runs the action set for the event, if any; one that fails is logged and input goes on. */
    void fire(int event) {
        // event must be 0 to 6, the indexes of EVENTS.
        if (actions.handlers[event] != null) {
            try {
                actions.handlers[event].execute();
            } catch (RuntimeException e) {
                Logger.log("Action of " + name + " on " + EVENTS[event] + ": " + e);
            }
        }
    }

    /** A tap, or fire while focused. */
    void activate() {
        activated = true;
        // Code 1 is "action_performed".
        fire(1);
    }

    /** Left (-1) or right (1) while focused. */
    void change(int step) {
    }

    abstract void paint(Graphics g);

    /** Draws one line of text in the box, framed while focused. */
    final void drawText(Graphics g, String s) {
        g.setColor(focused ? 0xffcc00 : color);
        if (focused) {
            // width - 1 keeps the frame inside the box.
            g.drawRect(x, y, width - 1, height - 1);
        }
        g.setFont(font);
        // Drops the vertical bits to find the horizontal anchor.
        int h = anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER);
        // Text sits 2 pixels in: x 10 with width 100 gives 12 for left, 108 for right and 60 for
        // centre.
        g.drawString(s, h == Graphics.LEFT ? x + 2 : h == Graphics.RIGHT ? x + width - 2 : x + width / 2, y + 2, anchor);
    }

    /** The actions of a component, one per event code. */
    public static final class Actions {
        final ActionHandler[] handlers = new ActionHandler[EVENTS.length];

        public void set(int event, ActionHandler handler) {
            handlers[event] = handler;
        }
    }
}
