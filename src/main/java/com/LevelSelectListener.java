/*
 * Reacts to the level-select buttons: openChosenLevel scans the screen's components, and each
 * activated ActionButton named "0", "1" or "2" opens level 4, 5 or 6 through GameMenu and then
 * runs a SETCURRENTLEVEL action with "1". onCommand and the lifecycle callbacks do nothing.
 */
package com;

import com.rennolix.efw.manager.ActionHandler;
import com.rennolix.efw.manager.CommandListener;

import unnamed.ActionButton;

final class LevelSelectListener implements CommandListener {
    private final LevelSelectScreen screen;

    LevelSelectListener(LevelSelectScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(int actionId, ActionHandler actionHandler) {
    }

    /**
     * A button name maps to level name plus 4, so the "2" button opens level 6; every match sets
     * the current level to "1", not to the chosen index.
     */
    public final void openChosenLevel() {
        for (int i = 0; i < screen.getComponentCount(); i++) {
            if ((screen.getItem(i) instanceof ActionButton)) {
                if (((ActionButton) screen.getItem(i)).isActivated()) {
                    if (screen.getItem(i).getName().equals("0")) {
                        GameMenu.openLevel(4);

                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }
                    if (screen.getItem(i).getName().equals("1")) {
                        GameMenu.openLevel(5);

                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }
                    if (screen.getItem(i).getName().equals("2")) {
                        GameMenu.openLevel(6);

                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }

                }
            }
        }
    }

    public final void onEnter() {
    }

    public final void onExit() {
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void onDestroy() {
    }
}
