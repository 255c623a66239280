package com.rennolix.efw.manager;

/**
 * Hears how a purchase ended: paid goes on to the intro screen, not paid back to the activation
 * screen.
 */
final class BuyListener implements CommandListener {

    BuyListener(ActionHandler handler) {
    }

    public void onCommand(int paid, ActionHandler actionHandler) {
        // Any result but 1 counts as not paid.
        new ScreenChangeCommand(paid == 1).execute();
    }
}
