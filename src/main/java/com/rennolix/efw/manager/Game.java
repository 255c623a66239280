package com.rennolix.efw.manager;

import unnamed.AnimationManager;
import unnamed.SoundManager;
import unnamed.TaskQueue;

/**
 * The running game, created by StartTask: paused or not.
 */
final class Game {

    private boolean paused;

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    boolean isPaused() {
        return paused;
    }

    /** Ends the game: its queued tasks, animations and sound stop. */
    void release() {
        // The shared task queue is emptied first, then every animation and sound is stopped.
        TaskQueue.getInstance().clear();
        AnimationManager.getInstance().stopAll();
        SoundManager.getInstance().stopAll();
    }
}
