/*
 * Parses /res/config.xml in one forward pass of a pull parser. Each screen element is registered
 * with ScreenManager, each component is added to the screen last seen, and each action is attached
 * to the component last seen, so the order of elements in the XML matters. The root element also
 * sets the MIDlet's game fields and reloads the strings for its language. startLoading and
 * finishLoading then queue, in that order, the sprite registration and the task that opens the
 * main menu.
 */
package com.rennolix.efw.manager;

import java.io.IOException;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ActionButton;
import unnamed.CheckBox;
import unnamed.Component;
import unnamed.ConfigException;
import unnamed.ImageSprite;
import unnamed.Label;
import unnamed.Localization;
import unnamed.OptionItem;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.TaskQueue;
import unnamed.TextInput;

/**
 * Reads /res/config.xml: the game's settings on its root element, then each screen with its
 * components and, inside each component, an action per event.
 */
final class ConfigLoader {

    /**
     * Kept in a field so that attribute() reads from whichever element load is on.
     */
    private XmlPullParser parser;

    void load(EMidlet midlet) throws ConfigException, IOException {
        parser = new KXmlParser();
        try {
            parser.setInput(new InputStreamReader(getClass().getResourceAsStream("/res/config.xml"), "UTF-8"));
            Screen screen = null;
            Component component = null;
            // Only start tags matter: end tags and text are skipped, so nesting is known only
            // through the screen and component last seen.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName(), name = attribute("name");
                if (tag.equals("config")) {
                    midlet.version = Integer.parseInt(attribute("version"));
                    midlet.configName = name;
                    midlet.resourcePath = attribute("resources");
                    midlet.gameId = attribute("gameId");
                    midlet.gameVersion = attribute("gameVersion");
                    midlet.clientInfo = attribute("clientInfo");
                    MenuResources.menuSound = attribute("menuSound");
                    // The language is set before reload so that the strings of that language are
                    // read, and components made later translate their texts with them.
                    Localization.language = attribute("language");
                    Localization.reload();
                } else if (tag.equals("screen")) {
                    screen = new Screen(name);
                    ScreenManager.getInstance().addScreen(screen, false);
                } else if (tag.equals("action")) {
                    int code = 0;
                    // The event code is the index of the event attribute in Component.EVENTS;
                    // "on_selected" gives 2. The attribute must match an entry.
                    while (!Component.EVENTS[code].equals(attribute("event"))) {
                        code++;
                    }
                    component.getActions().set(code, new ActionHandler(component, attribute("name"), attribute("arg")));
                } else {
                    // Any tag not handled above becomes a component, and a tag name not listed
                    // here becomes a Label.
                    component = tag.equals("button") ? new ActionButton(name)
                            : tag.equals("checkbox") ? new CheckBox(name, "true".equals(attribute("suppress")))
                            : tag.equals("option") ? new OptionItem(name)
                            : tag.equals("input") ? new TextInput(name)
                            : tag.equals("sprite") ? new ImageSprite(name, attribute("path"))
                            : (Component) new Label(name);
                    if (attribute("text") != null) {
                        component.setText(attribute("text"), true);
                    }
                    // Options come as one attribute separated by "|", so "easy|hard" gives two
                    // keys, each translated.
                    if (component instanceof OptionItem) {
                        ((OptionItem) component).setOptions(AppProperties.split(attribute("options"), "|"), true);
                    } else if (component instanceof ImageSprite) {
                        ((ImageSprite) component).setPosition(Integer.parseInt(attribute("x")), Integer.parseInt(attribute("y")));
                    }
                    screen.add(component);
                }
            }
        } catch (XmlPullParserException e) {
            // Parse errors are rethrown as ConfigException, keeping only the message.
            throw new ConfigException(e.getMessage());
        }
    }

    /** Queues the loading of the screens' resources. */
    void startLoading() throws ConfigException, IOException {
        TaskQueue.getInstance().add(MenuResources.getLoadTask());
    }

    /** Queues the end of loading: the first screen is shown and input unlocked. */
    void finishLoading() {
        TaskQueue.getInstance().add(new OpenMenuTask(new ActionHandler(this, "OPENMENU", "mainmenuscreen")));
    }

    private String attribute(String name) {
        return parser.getAttributeValue(null, name);
    }
}
