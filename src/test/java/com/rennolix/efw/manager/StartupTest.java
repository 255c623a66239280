/*
 * Exercises start-up and menu navigation on the emulated phone, in one session started once for
 * the class. The tests check the configured main menu and game identity, focus movement by keys,
 * input locking when the reported screen size differs from 176x220, and a pause and resume cycle
 * through MicroEmulator's MIDletAccess. No method order is fixed, so each navigating test goes
 * back with "back".
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import unnamed.ScreenManager;

/** Start-up and the menus, as a user starts and uses them. */
public class StartupTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startsOnTheMainMenuFromConfig() throws Exception {
        EMidlet midlet = EMidlet.getInstance();
        assertEquals("mainmenuscreen", Phone.current());
        assertEquals(0, Phone.view().state);
        assertEquals("JB1", midlet.getGameRecName());
        assertEquals("417", midlet.gameId);
        assertEquals("rennolix", midlet.getProperties().producer);
        assertTrue(ScreenManager.getInstance().getScreen("loadingscreen") != null);
    }

    @Test
    public void keysMoveTheFocusAndTapsOpenScreens() throws Exception {
        // Down three times and up once; FIRE on the item that then has focus must open the options
        // screen.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        assertEquals("optionsscreen", Phone.current());
        Phone.tap("back");
        assertEquals("mainmenuscreen", Phone.current());
    }

    @Test
    public void anotherDeviceSizeLocksInput() throws Exception {
        // Only 176x220 unlocks input: at 240x320 and at 176x320 the scores tap is ignored and the
        // main menu stays.
        Phone.view().sizeChanged(240, 320);
        Phone.tap("scores");
        assertEquals("mainmenuscreen", Phone.current());
        Phone.view().sizeChanged(176, 320);
        Phone.tap("scores");
        assertEquals("mainmenuscreen", Phone.current());
        Phone.view().sizeChanged(176, 220);
        Phone.tap("scores");
        assertEquals("scorescreen", Phone.current());
        Phone.tap("back");
    }

    @Test
    public void minimizingAndRestoringBeforeAGameKeepsTheMenus() throws Exception {
        GameView view = Phone.view();
        MIDletAccess access = MIDletBridge.getMIDletAccess(EMidlet.getInstance());
        // Pausing and then starting through the emulator's access object must reuse the same view
        // and clear its paused flag.
        access.pauseApp();
        access.startApp();
        assertSame(view, Phone.view());
        assertFalse(view.paused);
    }
}
