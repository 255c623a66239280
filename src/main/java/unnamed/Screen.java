/*
 * Holds a screen's components in the order they were added and routes key, key-repeat, tap, drag
 * and release input to them. The manager calls layout when the screen is shown. Layout stacks the
 * components that have no bounds of their own, and on phones without pointer events it gives the
 * focus to the first focusable one. The focus is an index into the component list, -1 for none.
 * Moving the focus sends event 3 to the component losing it and event 2 to the one gaining it, and
 * an action sends event 1 through fire.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A named screen of components inside the viewport, laid out when it is shown; up and down move
 * the focus, fire and taps activate.
 */
public class Screen extends BaseScreen {

    /**
     * Shared by every screen: when false, layout sets a first focus so keys have a component to
     * act on.
     */
    private static boolean pointerEvents;

    final String name;

    protected int width, height;

    /**
     * Order matters: it is the paint order within a layer pass and, read backwards, the hit-test
     * order.
     */
    private final Vector items = new Vector();

    private int focus = -1;

    public Screen(String name) {
        this.name = name;
        width = Viewport.getInstance().width();
        height = Viewport.getInstance().height();
    }

    public static void setPointerEvents(boolean enabled) {
        pointerEvents = enabled;
    }

    public void add(Component c) {
        items.addElement(c);
    }

    /**
     * Lays the components without bounds out in rows, centred in the viewport; without pointer
     * events the first focusable one gets the focus.
     */
    void layout() {
        width = Viewport.getInstance().width();
        height = Viewport.getInstance().height();
        // Each row is the default font's height plus 4 pixels, and only components not yet placed
        // take a row.
        int row = Font.getDefaultFont().getHeight() + 4, rows = 0;
        for (int i = 0; i < items.size(); i++) {
            rows += getItem(i).placed ? 0 : 1;
        }
        // Centres the rows vertically. With a 16-pixel font (row 20), three rows and height 320,
        // the rows start at 130, 150 and 170. The start goes negative when the rows are taller
        // than the viewport.
        int y = (height - rows * row) / 2;
        for (int i = 0; i < items.size(); i++) {
            Component item = getItem(i);
            if (!item.placed) {
                item.x = 0;
                item.y = y;
                item.width = width;
                item.height = row;
                y += row;
            }
        }
        // With focus -1, DOWN tries index 0 first, so this picks the first focusable, visible
        // component; a focus already set is kept.
        if (!pointerEvents && focus < 0) {
            handleKey(Canvas.DOWN);
        }
    }

    public void clear() {
        // The focus is reset because the old index would point into the emptied list.
        items.removeAllElements();
        focus = -1;
    }

    public Component getComponent(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The first component with that name wins, and the argument must not be null.
            if (name.equals(getItem(i).name)) {
                return getItem(i);
            }
        }
        return null;
    }

    public int getComponentCount() {
        return items.size();
    }

    public Component getItem(int i) {
        return (Component) items.elementAt(i);
    }

    public void setFocusIndex(int index) {
        // The range check skips the loss event when nothing was focused. The new index is not
        // checked, so it must be a valid position.
        if (focus >= 0 && focus < items.size()) {
            getItem(focus).focused = false;
            getItem(focus).fire(3);
        }
        focus = index;
        getItem(focus).focused = true;
        getItem(focus).fire(2);
    }

    public void fireActionPerformed() {
        if (focus >= 0) {
            getItem(focus).fire(1);
        }
    }

    /** Runs every component's action for a screen event (shown, close). */
    void fireAll(int event) {
        for (int i = 0; i < items.size(); i++) {
            getItem(i).fire(event);
        }
    }

    public void handleKey(int key) {
        if (key == Canvas.UP || key == Canvas.DOWN) {
            int step = key == Canvas.UP ? -1 : 1, n = items.size();
            // Walks the list from the focus with wrap-around for up to n steps, so the current
            // item is tried last. With no focus, UP starts from n and so tries the last item
            // first. If nothing is focusable and visible, the focus stays as it was. An empty list
            // runs no step.
            for (int i = 1, f = focus < 0 && step < 0 ? n : focus; i <= n; i++) {
                // Java's % keeps the sign, so n is added before the second %: with n 4 and f 0, UP
                // gives ((-1 % 4) + 4) % 4 = 3.
                int next = ((f + step * i) % n + n) % n;
                if (getItem(next).focusable && getItem(next).visible) {
                    setFocusIndex(next);
                    return;
                }
            }
        } else if (focus >= 0) {
            if (key == Canvas.FIRE) {
                activate(getItem(focus));
            } else if (key == Canvas.LEFT || key == Canvas.RIGHT) {
                getItem(focus).change(key == Canvas.LEFT ? -1 : 1);
            }
        }
    }

    public void handleKeyRepeat(int key) {
        // Holding fire does not activate again, but held arrows keep moving the focus and changing
        // the value.
        if (key != Canvas.FIRE) {
            handleKey(key);
        }
    }

    public void handlePointer(int x, int y) {
        int i = itemAt(x, y);
        if (i >= 0) {
            setFocusIndex(i);
            activate(getItem(i));
        }
    }

    public void handleDrag(int x, int y) {
        int i = itemAt(x, y);
        // Refocusing only on a change keeps a drag over one component from resending the loss and
        // gain events.
        if (i >= 0 && i != focus) {
            setFocusIndex(i);
        }
    }

    public void handleRelease(int x, int y) {
        // The coordinates are ignored, and every component's activated flag is cleared.
        for (int i = 0; i < items.size(); i++) {
            getItem(i).activated = false;
        }
    }

    /** Paints layer 0 first, then the rest in the order they were added. */
    public void paint(Graphics g) {
        // Pass 0 paints layer-0 components and pass 1 every other layer, each in add order, so any
        // non-zero layer covers layer 0.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size(); i++) {
                Component c = getItem(i);
                if (c.visible && (c.layer == 0) == (pass == 0)) {
                    c.paint(g);
                }
            }
        }
    }

    private void activate(Component c) {
        // Clears every component's activated flag before the component's own activate runs.
        handleRelease(0, 0);
        c.activate();
    }

    /** The last focusable component under the point, or -1. */
    private int itemAt(int x, int y) {
        // Scans from the end, so a later-added component wins where bounds overlap.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (getItem(i).focusable && getItem(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
}
