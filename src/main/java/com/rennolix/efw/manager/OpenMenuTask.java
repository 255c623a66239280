package com.rennolix.efw.manager;

import unnamed.ScreenManager;

/**
 * Queued by OPENMENU: shows the menu screen that the action names and unlocks input.
 */
final class OpenMenuTask implements Runnable {

    private final ActionHandler handler;

    OpenMenuTask(ActionHandler handler) {
        this.handler = handler;
    }

    public void run() {
        EMidlet midlet = EMidlet.getInstance();
        midlet.canvas.state = 0;
        ScreenManager.getInstance().show(handler.argument);
        // Input is unlocked only after the screen is shown; state 0 is the menus and 1 the running
        // game.
        midlet.canvas.inputLocked = false;
    }
}
