/*
 * Switches to the intro or to the activation screen through a CHANGESCREENTO action, then removes
 * "activatedscreen", and also removes "activationscreen" when going to the intro.
 */
package com.rennolix.efw.manager;

import unnamed.ScreenManager;

final class ScreenChangeCommand extends Command {

    private final boolean intro;

    ScreenChangeCommand(boolean intro) {
        this.intro = intro;
    }

    public final void execute() {
        new ActionHandler(this, "CHANGESCREENTO", intro ? "intro" : "activationscreen").execute();

        ScreenManager.getInstance().remove("activatedscreen");
        if (intro) {
            ScreenManager.getInstance().remove("activationscreen");
        }
    }
}
