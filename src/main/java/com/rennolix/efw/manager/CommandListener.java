package com.rennolix.efw.manager;

/**
 * Told when a button is activated (1), or how a purchase ended (1 paid, 0 not).
 */
public interface CommandListener {

    /**
     * actionHandler may be null where the component has no such action.
     */
    void onCommand(int actionId, ActionHandler actionHandler);
}
