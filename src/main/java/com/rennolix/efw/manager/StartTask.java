package com.rennolix.efw.manager;

/**
 * Queued by START: creates the game, lets the MIDlet start it and runs it.
 */
final class StartTask extends SetLevelTask {

    StartTask(ActionHandler handler) {
        super(handler);
    }

    public void run() {
        EMidlet midlet = EMidlet.getInstance();
        // The game is made before super.run, which unpauses it.
        midlet.game = new Game();
        midlet.start();
        super.run();
    }
}
