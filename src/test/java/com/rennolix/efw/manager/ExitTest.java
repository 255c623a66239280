/*
 * Plays through the main menu and the game menu, choosing 1 on the level screen. It then exits
 * from the pause menu and checks the saved settings.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.RecordManager;
import unnamed.ScreenManager;

/** EXIT ends the MIDlet, saving the settings of the game it ends. */
public class ExitTest {

    @Test
    public void exitSavesTheSettingsAndEndsTheMidlet() throws Exception {
        EMidlet midlet = Phone.start();
        Phone.tapAndSettle("play");
        // Tapping the middle of the view opens the level select screen.
        Phone.tapAt(Phone.view().getWidth() / 2, Phone.view().getHeight() / 2);
        Phone.tapAndSettle("1");
        Phone.key(Phone.RIGHT_SOFT);
        Phone.tap("exit");
        // Exiting replaces the emulator's current MIDlet.
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertTrue(midlet.game == null);
        assertNull("GameMenu released its screen", ScreenManager.getInstance().getScreen("levelselectscreen"));
        // The settings are read back from the JB1 record store after the MIDlet has ended.
        RecordManager.getInstance().open("JB1");
        assertEquals("5", RecordManager.getInstance().get("lastlevel").getValue());
    }
}
