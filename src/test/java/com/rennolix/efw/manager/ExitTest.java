package com.rennolix.efw.manager;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** EXIT ends the MIDlet; the emulator goes back to its launcher. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        EMidlet midlet = Phone.start();
        Phone.tap("exit");
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertTrue(midlet.game == null);
    }
}
