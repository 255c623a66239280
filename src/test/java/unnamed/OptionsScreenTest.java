/*
 * Drives the options screen on the emulated phone and checks the effects on SoundManager,
 * Localization, AnimationManager and the screens' components. The phone is started once for the
 * class, and openOptions puts every test on the options screen reached from the main menu. Actions
 * run directly through ActionHandler with pipe-separated arguments, mixed with taps. Tests that
 * start a track end with stopAll, so the next test begins silent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennolix.efw.manager.ActionHandler;
import com.rennolix.efw.manager.Phone;

/** The options screen of config.xml: sound, volume, language, labels, animations, routes, check boxes. */
public class OptionsScreenTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void openOptions() throws Exception {
        // Shown first so "options" is tapped from the main menu whatever screen the previous test
        // left.
        ScreenManager.getInstance().show("mainmenuscreen");
        Phone.tap("options");
    }

    private static Component item(String name) {
        return Phone.screen("optionsscreen").getComponent(name);
    }

    @Test
    public void soundOptionTurnsSoundOffAndOn() throws Exception {
        // Sound starts on; the first tap turns it off, and PLAYSOUND then plays nothing.
        Phone.tap("sound");
        assertFalse(SoundManager.getInstance().soundEnabled);
        new ActionHandler(null, "PLAYSOUND", "menu.wav").execute();
        assertFalse(SoundManager.getInstance().isPlaying());
        Phone.tap("sound");
        assertTrue(SoundManager.getInstance().soundEnabled);
        new ActionHandler(null, "PLAYSOUND", "menu.wav").execute();
        assertTrue(SoundManager.getInstance().isPlaying());
        ((OptionItem) item("sound")).setSelectedIndex(1);
        Phone.tap("back");
        Phone.tap("options");
        // The hand-set index 1 is overridden on reopening: while the track plays, the option shows
        // 0.
        assertEquals("shown while sound plays", 0, ((OptionItem) item("sound")).getSelectedIndex());
        SoundManager.getInstance().stopAll();
    }

    @Test
    public void volumeOptionSetsTheVolume() throws Exception {
        ((OptionItem) item("volume")).setSelectedIndex(0);
        // Starting from index 0, one tap gives volume 100 and a second tap gives 33.
        Phone.tap("volume");
        assertEquals(100, SoundManager.getInstance().volume);
        Phone.tap("volume");
        assertEquals(33, SoundManager.getInstance().volume);
    }

    @Test
    public void hidingTheCanvasOutsideAGamePausesTheTrack() throws Exception {
        new ActionHandler(null, "PLAYSOUND", "menu.wav").execute();
        ScreenManager.getInstance().show("scorescreen");
        // Tapping the name field leaves the game canvas for text input; outside a game this pauses
        // the track.
        Phone.tap("playerName");
        Phone.waitFor(() -> !SoundManager.getInstance().isPlaying());
        ((TextInput) Phone.screen("scorescreen").getComponent("playerName")).commandAction(null, Phone.display().getCurrent());
        // Finishing the input through commandAction on the displayed screen brings the canvas
        // back, and the track resumes.
        Phone.waitFor(() -> SoundManager.getInstance().isPlaying());
        SoundManager.getInstance().stopAll();
    }

    @Test
    public void languageOptionTranslatesEveryScreen() throws Exception {
        // One tap switches to "de", and the texts of every screen are retranslated, not just those
        // of the options screen.
        Phone.tap("language");
        assertEquals("de", Localization.language);
        assertEquals("Spielen", ((ActionButton) Phone.screen("mainmenuscreen").getComponent("play")).getText());
        assertEquals("Rennolix Spiel", Phone.screen("mainmenuscreen").getComponent("title").text);
        assertEquals("Ton", item("sound").text);
        assertEquals("Aus", ((OptionItem) item("sound")).getOptionTexts()[1]);
        // A second tap returns to English.
        Phone.tap("language");
        assertEquals("Play", ((ActionButton) Phone.screen("mainmenuscreen").getComponent("play")).getText());
    }

    @Test
    public void tipSetsTheLabelAndRouteRetargetsIt() throws Exception {
        Phone.tap("tip");
        assertEquals("Tap an option to change it", item("info").text);
        // A key with no translation is shown as its raw text.
        new ActionHandler(null, "SETLABELTEXT", "optionsscreen|info|no such key").execute();
        assertEquals("no such key", item("info").text);
        // The route retargets the tip item: its label becomes "Play tune", and tapping it now
        // plays a sound instead of setting the info label.
        Phone.tap("route");
        assertEquals("Play tune", item("tip").text);
        SoundManager.getInstance().stopAll();
        Phone.tap("tip");
        assertTrue(SoundManager.getInstance().isPlaying());
        SoundManager.getInstance().stopAll();
    }

    @Test
    public void animationsRunOnTheClockUntilStopped() throws Exception {
        Sprite logo = (Sprite) Phone.screen("mainmenuscreen").getComponent("logo");
        assertTrue(logo.enabled);
        new ActionHandler(null, "SETANIMATIONTIME", "0").execute();
        // Time 0 is given first to check that the clock advances on its own; it is then fixed at
        // 200, where frame(2) of the running logo is 1.
        Phone.waitFor(() -> AnimationManager.getInstance().getTime() > 0);
        new ActionHandler(null, "SETANIMATIONTIME", "200").execute();
        assertEquals(1, logo.frame(2));
        // "still" disables the logo so frame(2) stays 0; SETANIMATIONENABLED with logo|true turns
        // it back on.
        Phone.tap("still");
        assertFalse(logo.enabled);
        assertEquals(0, logo.frame(2));
        new ActionHandler(null, "SETANIMATIONENABLED", "logo|true").execute();
        assertTrue(logo.enabled);
    }

    @Test
    public void checkingABoxUnchecksTheOthers() throws Exception {
        // Large and small act as a group: checking one unchecks the other, and the tapped box
        // takes focus.
        Phone.tap("large");
        assertTrue(((CheckBox) item("large")).checked);
        assertFalse(((CheckBox) item("small")).checked);
        Phone.tap("small");
        assertTrue(((CheckBox) item("small")).checked);
        assertFalse(((CheckBox) item("large")).checked);
        assertTrue(item("small").focused);
    }
}
