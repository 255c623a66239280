package com.rennolix.efw.manager;

import java.util.Enumeration;

import unnamed.AnimationManager;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.Sprite;

/**
 * The menus' resources: the menu sound of config.xml, and the task that loads the screens'
 * sprites as the running animations.
 */
final class MenuResources implements Runnable {

    /**
     * Set by ConfigLoader; null where config.xml has no menuSound.
     */
    static String menuSound;

    static String getMenuSound() {
        return menuSound;
    }

    static Runnable getLoadTask() {
        return new MenuResources();
    }

    public void run() {
        for (Enumeration e = ScreenManager.getInstance().getScreens(); e.hasMoreElements();) {
            Screen screen = (Screen) e.nextElement();
            for (int i = 0; i < screen.getComponentCount(); i++) {
                if (screen.getItem(i) instanceof Sprite) {
                    // Each sprite is registered under its component name and enabled; a later
                    // sprite with the same name replaces an earlier one.
                    AnimationManager.getInstance().add(screen.getItem(i).getName(), (Sprite) screen.getItem(i));
                }
            }
        }
    }
}
