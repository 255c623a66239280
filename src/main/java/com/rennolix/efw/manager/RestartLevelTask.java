package com.rennolix.efw.manager;

/**
 * Queued when a level restarts: once the queue reaches it, the game runs again.
 */
final class RestartLevelTask extends SetLevelTask {

    /**
     * Runs as SetLevelTask does: state 1, input unlocked, game unpaused.
     */
    RestartLevelTask(ActionHandler handler) {
        super(handler);
    }
}
