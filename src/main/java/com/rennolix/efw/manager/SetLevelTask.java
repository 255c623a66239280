package com.rennolix.efw.manager;

import unnamed.Label;
import unnamed.Screen;
import unnamed.ScreenManager;

/**
 * Queued when a level is set: once the queue reaches it, the game runs again.
 */
class SetLevelTask implements Runnable {

    SetLevelTask(ActionHandler handler) {
    }

    public void run() {
        EMidlet midlet = EMidlet.getInstance();
        midlet.canvas.state = 1;
        midlet.canvas.inputLocked = false;
        // midlet.game must exist already, as StartTask makes it.
        midlet.game.setPaused(false);
    }

    /** Shows the purchase price of the application properties on the activation screen. */
    static void prepareActivation() {
        Screen screen = (Screen) ScreenManager.getInstance().getScreen("activationscreen");
        // Nothing is shown where the screen or its "price" component is missing; price must be a
        // Label.
        Label price = screen == null ? null : (Label) screen.getComponent("price");
        if (price != null) {
            price.setText(EMidlet.getInstance().getProperties().purchasePrice, false);
        }
    }
}
