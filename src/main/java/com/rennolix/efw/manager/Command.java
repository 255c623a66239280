package com.rennolix.efw.manager;

/**
 * A piece of work run later by whoever holds it.
 */
abstract class Command {

    /**
     * Runs the work; the holder decides when.
     */
    public abstract void execute();
}
