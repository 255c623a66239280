package com.rennolix.efw.manager;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Component;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.TaskQueue;

/**
 * Starts com.Midlet in MicroEmulator, headless and in this JVM, and drives it as a user does:
 * the phone's keys and taps go through the emulator's display to the game's view.
 */
public final class Phone {

    /** Device key codes of the emulated phone. */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;

    /** Starts the MIDlet once for this JVM and waits for the main menu. */
    public static EMidlet start() throws Exception {
        // Starts once per JVM; later calls return the running MIDlet.
        if (EMidlet.getInstance() == null) {
            Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "game.jad", "com.Midlet" });
            // Waits until the main menu is current and its loading has finished.
            waitFor(() -> settled() && "mainmenuscreen".equals(current()));
        }
        return EMidlet.getInstance();
    }

    static GameView view() {
        return EMidlet.getInstance().canvas;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(EMidlet.getInstance()).getDisplayAccess();
    }

    public static String current() {
        return ScreenManager.getInstance().getCurrent();
    }

    public static Screen screen(String name) {
        return (Screen) ScreenManager.getInstance().getScreen(name);
    }

    /** Input is unlocked and the task queue has run dry. */
    public static boolean settled() {
        GameView view = view();
        // The view is null until the MIDlet has set its canvas.
        return view != null && !view.inputLocked && TaskQueue.getInstance().completedCount() == TaskQueue.getInstance().total();
    }

    public static void key(int keyCode) throws Exception {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        // Press and release, then sync, so the handlers have run before this returns.
        sync(display);
    }

    /** Taps the middle of a component of the current screen. */
    public static void tap(String component) throws Exception {
        Component c = screen(current()).getComponent(component);
        // Component bounds are read by reflection, since they are not accessible from this
        // package.
        int x = field(c, "x") + field(c, "width") / 2, y = field(c, "y") + field(c, "height") / 2;
        // The viewport is centred in the view. A 360-wide view with a 240-wide viewport adds 60 to
        // x.
        tapAt(x + (view().getWidth() - unnamed.Viewport.getInstance().width()) / 2,
                y + (view().getHeight() - unnamed.Viewport.getInstance().height()) / 2);
    }

    public static void tapAt(int x, int y) throws Exception {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        sync(display);
    }

    /** Waits until the emulator's event thread has handled the events sent so far. */
    static void sync(DisplayAccess display) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs only after the events already queued.
        display.getDisplay().callSerially(done::countDown);
        // Waits at most 10 seconds; the result of await is not checked.
        done.await(10, TimeUnit.SECONDS);
    }

    /** Taps a component and waits until the tasks it queued have run. */
    public static void tapAndSettle(String component) throws Exception {
        tap(component);
        waitFor(Phone::settled);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static int field(Object o, String name) throws Exception {
        Field f = Component.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }
}
