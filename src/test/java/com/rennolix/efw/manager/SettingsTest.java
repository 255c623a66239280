/*
 * Checks how settings move between the MicroEmulator record store "JB1" and the midlet's loaded
 * settings, driven by ActionHandler actions and taps. The stored and store helpers read and write
 * that store directly, opening and closing it around each single access. NAME_ASCENDING order
 * matters: the first test by name runs before any START, so REMOVESETTING there acts on the record
 * store itself. Later tests start a game first, after which the loaded settings change. All tests
 * share one midlet, and nothing here clears the store between them.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.Midlet;

import unnamed.OptionItem;
import unnamed.RecordEntry;
import unnamed.RecordManager;
import unnamed.ScreenManager;

/** The settings and MicroEmulator's record store; the first test (by name) runs before any START. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    static EMidlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
    }

    /** START from the main menu, leaving a running game for it first. */
    private static void startFromTheMenu() throws Exception {
        // When the view's state is 1, OPENMENU is run and the test waits for the phone to settle,
        // so "play" is tapped from a menu rather than in the middle of a game.
        if (Phone.view().state == 1) {
            new ActionHandler(null, "OPENMENU", null).execute();
            Phone.waitFor(Phone::settled);
        }
        Phone.tapAndSettle("play");
    }

    private static String stored(String key) {
        RecordManager.getInstance().open("JB1");
        RecordEntry entry = RecordManager.getInstance().get(key);
        RecordManager.getInstance().close();
        // Returns null for a key absent from the store, which the REMOVESETTING assertions rely
        // on.
        return entry == null ? null : entry.getValue();
    }

    private static void store(String key, String value) {
        RecordManager.getInstance().open("JB1");
        RecordManager.getInstance().put(new RecordEntry(key, value));
        RecordManager.getInstance().close();
    }

    private static OptionItem difficulty() {
        return (OptionItem) Phone.screen("settingsscreen").getComponent("difficulty");
    }

    @Test
    public void beforeStartRemoveSettingDeletesFromTheRecordStore() {
        store("old", "x");
        // No game has been started yet, so the removal has to reach the record store for the null
        // check to hold.
        new ActionHandler(null, "REMOVESETTING", "old").execute();
        assertNull(stored("old"));
    }

    @Test
    public void missingKeyLeavesTheOptionAsItIs() throws Exception {
        startFromTheMenu();
        // With the key gone, the settings screen has no stored value to apply and must keep the
        // index set by hand below.
        new ActionHandler(null, "REMOVESETTING", "difficulty").execute();
        difficulty().setSelectedIndex(1);
        // The right soft key opens the pause menu, which back returns to at the end.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.tap("settings");
        assertEquals(1, difficulty().getSelectedIndex());
        Phone.tap("back");
        assertEquals("pausemenuscreen", Phone.current());
    }

    @Test
    public void optionChoiceIsStoredAndShownAgain() throws Exception {
        startFromTheMenu();
        Phone.key(Phone.RIGHT_SOFT);
        new ActionHandler(null, "ADDSETTING", "difficulty|0").execute();
        Phone.tap("settings");
        assertEquals("settingsscreen", Phone.current());
        // Tapping advances the option from the added value 0 to 1 and stores it as the string "1".
        Phone.tap("difficulty");
        assertEquals("1", midlet.getSettings().get("difficulty"));
        difficulty().setSelectedIndex(0);
        Phone.tap("back");
        Phone.tap("settings");
        // The hand-set index 0 is not kept: reopening shows the stored value 1.
        assertEquals(1, difficulty().getSelectedIndex());
    }

    @Test
    public void removeSettingDropsAKeyOfTheLoadedStore() throws Exception {
        store("old", "x");
        startFromTheMenu();
        // "x" was written before START, so loading brought it into the midlet's settings.
        assertEquals("x", midlet.getSettings().get("old"));
        new ActionHandler(null, "REMOVESETTING", "old").execute();
        assertNull(midlet.getSettings().get("old"));
    }

    @Test
    public void startReadsTheRecordStore() throws Exception {
        store("lastlevel", "5");
        store("difficulty", "2");
        startFromTheMenu();
        // START must load the store: lastlevel "5" becomes the number 5 on Midlet, and difficulty
        // "2" selects index 2.
        assertTrue(midlet.settings.loaded);
        assertEquals(5, Midlet.lastLevelValue);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.tap("settings");
        assertEquals(2, difficulty().getSelectedIndex());
    }
}
