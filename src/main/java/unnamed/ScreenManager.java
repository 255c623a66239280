package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the screens by name and which one is shown.
 */
public final class ScreenManager {

    private static final ScreenManager instance = new ScreenManager();

    private final Hashtable screens = new Hashtable();

    private String current;

    public static ScreenManager getInstance() {
        return instance;
    }

    public void addScreen(Screen screen, boolean show) {
        // A screen with the same name replaces the earlier one.
        screens.put(screen.name, screen);
        if (show) {
            show(screen.name);
        }
    }

    public BaseScreen getScreen(String name) {
        // A null name gives null here, since Hashtable.get would throw on it.
        return name == null ? null : (BaseScreen) screens.get(name);
    }

    public Enumeration getScreens() {
        return screens.elements();
    }

    public String getCurrent() {
        return current;
    }

    /** Shows a screen: the one shown before gets its close event, the new one its shown event. */
    public void show(String name) {
        Screen old = (Screen) getScreen(current);
        // Set before the close event, so its handlers already see the new name in getCurrent.
        current = name;
        if (old != null) {
            old.fireAll(6);
        }
        Screen screen = (Screen) getScreen(name);
        // An unknown name still becomes current, and nothing is laid out.
        if (screen != null) {
            screen.layout();
            screen.fireAll(5);
        }
    }

    public void remove(String name) {
        screens.remove(name);
    }
}
