/*
 * Entry midlet that restores the last level from the settings and then installs a 45 by 45
 * GameMenu as the user canvas; destroy releases that menu.
 */
package com;

import com.rennolix.efw.manager.EMidlet;

public class Midlet extends EMidlet {
    private GameMenu menu;

    public static int lastLevelValue = 1;

    /**
     * Load the settings and set the user screen
     */
    public void start() {

        String lastLevel = getSettings().get("lastlevel");
        // A missing or non-numeric value leaves lastLevelValue unchanged, which is 1 on a first
        // start.
        try {
            lastLevelValue = Integer.parseInt(lastLevel);
        } catch (Exception e) {
        }

        menu = new GameMenu();
        menu.setWidth(45);
        menu.setHeight(45);
        setUserCanvas(menu);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        menu.release();
    }
}
