/*
 * Draws the application and routes its input on a full-screen canvas, and runs its own thread to
 * drive timing. The state field selects the target. In state 0, framework screens from
 * ScreenManager get the input and the painting. In state 1, the midlet's user canvas does, with
 * the current screen painted over it and taking input while the game is paused. Both paths shift
 * coordinates by offsets that centre the Viewport on the device. inputLocked and sizeInvalid block
 * all input, and paused stops the loop from updating and repainting while it keeps sleeping.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.AnimationManager;
import unnamed.BaseScreen;
import unnamed.GameScreen;
import unnamed.KeyMapper;
import unnamed.ProgressBar;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.SoundManager;
import unnamed.TaskQueue;
import unnamed.Viewport;

/**
 * Manages the user interface and input for the view.
 */
final class GameView extends GameCanvas implements Runnable {

    /**
     * The owning midlet, whose game, userCanvas and pause and resume hooks are used in state 1.
     */
    private EMidlet midlet;

    /**
     * Loop condition for run; the constructor sets it to true.
     */
    private boolean running;

    /**
     * While true, run neither advances animation nor repaints but still sleeps each tick;
     * hideNotify, showNotify and EMidlet set it.
     */
    public boolean paused;

    /**
     * Starts true, so until it is cleared every input handler returns at once and state 0 paints
     * the loading screen; EMidlet.startLoading sets it again.
     */
    public boolean inputLocked;

    /**
     * True when the canvas size differs from the device size recorded in the constructor; it
     * blocks input and replaces the frame with a size message.
     */
    private boolean sizeInvalid;

    /** 0: framework screens, 1: running game */
    int state;

    /**
     * Offsets from device to viewport coordinates, fixed at construction; a 240-pixel-wide device
     * with a 176-pixel viewport gives an offsetX of 32.
     */
    private int offsetX;

    private int offsetY;

    /**
     * Taken from getGraphics on the first paint.
     */
    Graphics screenGraphics;

    /**
     * Colour filled over the whole canvas at the start of each paint; as an int field it starts at
     * 0.
     */
    int backgroundColor;

    public GameView(EMidlet midlet) {
        // Passing false keeps the standard key callbacks delivered rather than suppressed, which
        // keyPressed and the related methods depend on.
        super(false);

        // Tells Screen whether this device reports pointer events.
        Screen.setPointerEvents(hasPointerEvents());
        this.midlet = midlet;

        running = true;
        paused = false;
        inputLocked = true;
        sizeInvalid = false;

        setFullScreenMode(true);

        // sizeChanged compares against the device size recorded here.
        Viewport.getInstance().setDeviceSize(getWidth(), getHeight());
        offsetX = (getWidth() - Viewport.getInstance().width()) / 2;
        offsetY = (getHeight() - Viewport.getInstance().height()) / 2;
        state = 0;

        // The loading screen is built and registered once, with the view, as the actions that
        // load (START, OPENMENU, ...) reset its bar; run finds the bar by the name "loading_bar".
        Screen loadingScreen = new Screen("loadingscreen");

        GameScreen loading = new GameScreen();
        loading.setMode(2);
        loadingScreen.add(loading);

        ProgressBar bar = new ProgressBar("loading_bar");
        bar.setMax(100);
        loadingScreen.add(bar);
        ScreenManager.getInstance().addScreen(loadingScreen, false);
    }

    protected final void hideNotify() {
        paused = true;
        // A running game is sent to the pause menu and paused; on framework screens, only the
        // current sound track is paused, if there is one.
        if (state == 1 && midlet.game != null) {
            ScreenManager.getInstance().show("pausemenuscreen");
            midlet.game.setPaused(true);
            midlet.pause();
        } else {
            String currentSound;
            if ((currentSound = SoundManager.getInstance().currentTrack()) != null) {
                SoundManager.getInstance().pause(currentSound);
            }
        }
    }

    protected final void showNotify() {
        paused = false;
        // Only the midlet's resume hook runs here; the game itself is not unpaused, so it stays
        // paused behind the pause menu.
        if (state == 1 && midlet.game != null) {
            midlet.resume();
        } else {
            String currentSound;
            if ((currentSound = SoundManager.getInstance().currentTrack()) != null) {
                SoundManager.getInstance().play(currentSound);
            }
        }
    }

    /**
     * Marks the size as invalid when it differs from the device size
     */
    protected final void sizeChanged(int w, int h) {
        // A mismatch in either dimension counts, for example a rotation from 240x320 to 320x240.
        sizeInvalid = (w != Viewport.getInstance().deviceWidth()) || (h != Viewport.getInstance().deviceHeight());
    }

    protected final void keyPressed(int keyCode) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        // Device key codes are mapped once here, and all later routing uses the mapped key.
        int key = KeyMapper.getInstance().map(keyCode);

        switch (state) {
        case 0:
            BaseScreen activeScreen;
            String currentScreen = ScreenManager.getInstance().getCurrent();

            activeScreen = ScreenManager.getInstance().getScreen(currentScreen);

            // In state 0, every mapped key goes to the current framework screen.
            activeScreen.handleKey(key);
            break;

        case 1:
            switch (key) {
            // pause menu key
            case KeyMapper.PAUSE_MENU_KEY:
                // Pauses the game, switches user input to offset coordinates and clears paused, so
                // the loop keeps running and painting the pause menu over the game.
                midlet.game.setPaused(true);
                midlet.pause();

                midlet.userCanvas.offsetInput = true;
                midlet.canvas.paused = false;
                ScreenManager.getInstance().show("pausemenuscreen");
                break;

            default:
                if (EMidlet.getInstance().canvas.inputLocked) {
                    return;
                }
                if (midlet.game != null) {
                    // While the game is paused, keys go to the current screen, normally the pause
                    // menu; the break leaves the inner switch, so the user canvas gets nothing.
                    if (midlet.game.isPaused()) {
                        BaseScreen active;
                        String current = ScreenManager.getInstance().getCurrent();
                        active = ScreenManager.getInstance().getScreen(current);
                        active.handleKey(key);
                        break;
                    }
                }
                if (!EMidlet.getInstance().canvas.inputLocked) {
                    // Only an unpaused game passes keys on to the user canvas.
                    midlet.userCanvas.onKey(key);
                }
                break;
            }
        }
    }

    protected final void keyRepeated(int keyCode) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        int key = KeyMapper.getInstance().map(keyCode);
        switch (state) {
        case 0:
            BaseScreen activeScreen;
            String currentScreen = ScreenManager.getInstance().getCurrent();

            activeScreen = ScreenManager.getInstance().getScreen(currentScreen);
            activeScreen.handleKeyRepeat(key);
            break;

        case 1:
            // An unpaused game gets no key repeats; only the overlay screen gets them, and only
            // while the game is paused.
            if (midlet.game != null && midlet.game.isPaused()) {
                BaseScreen active;
                String current = ScreenManager.getInstance().getCurrent();
                active = ScreenManager.getInstance().getScreen(current);
                active.handleKeyRepeat(key);
            }
            break;
        }
    }

    protected final void keyReleased(int keyCode) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        KeyMapper.getInstance().map(keyCode);
        switch (state) {
        case 0:
            String currentScreen = ScreenManager.getInstance().getCurrent();

            ScreenManager.getInstance().getScreen(currentScreen);
            break;

        case 1:
            if (midlet.game != null && midlet.game.isPaused()) {
                String current = ScreenManager.getInstance().getCurrent();
                ScreenManager.getInstance().getScreen(current);
            }
            break;
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        switch (state) {
        case 0:
            BaseScreen activeScreen;
            String activeScreenName;

            activeScreenName = ScreenManager.getInstance().getCurrent();
            activeScreen = ScreenManager.getInstance().getScreen(activeScreenName);

            // Subtracting the offsets turns screen coordinates into viewport coordinates: with
            // offsets (32, 0), a press at (100, 50) reaches the screen as (68, 50).
            activeScreen.handlePointer(x - offsetX, y - offsetY);
            break;

        case 1:
            if (midlet.game != null && midlet.game.isPaused()) {

                BaseScreen pausedScreen;
                String pausedName;

                pausedName = ScreenManager.getInstance().getCurrent();
                pausedScreen = ScreenManager.getInstance().getScreen(pausedName);

                pausedScreen.handlePointer(x - offsetX, y - offsetY);
                break;
            } else {
                // offsetInput, which is set when the pause key is pressed, decides whether the
                // user canvas gets viewport coordinates or raw canvas coordinates.
                if (midlet.userCanvas.offsetInput) {
                    midlet.userCanvas.handlePointer(x - offsetX, y - offsetY);
                } else {
                    midlet.userCanvas.handlePointer(x, y);
                }
            }
            break;
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        switch (state) {
        case 0:
            BaseScreen screen;
            String name = ScreenManager.getInstance().getCurrent();
            screen = ScreenManager.getInstance().getScreen(name);
            // Drags follow the same routing and offset rules as pointerPressed.
            screen.handleDrag(x - offsetX, y - offsetY);
            break;

        case 1:
            if (midlet.game != null && midlet.game.isPaused()) {
                BaseScreen pausedScreen;
                String pausedName = ScreenManager.getInstance().getCurrent();
                pausedScreen = ScreenManager.getInstance().getScreen(pausedName);
                pausedScreen.handleDrag(x - offsetX, y - offsetY);
                break;
            } else {
                if (midlet.userCanvas.offsetInput) {
                    midlet.userCanvas.handleDrag(x - offsetX, y - offsetY);
                } else {
                    midlet.userCanvas.handleDrag(x, y);
                }
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (inputLocked || sizeInvalid) {
            return;
        }

        switch (state) {
        case 0:
            BaseScreen screen;
            String name = ScreenManager.getInstance().getCurrent();
            screen = ScreenManager.getInstance().getScreen(name);
            // Releases follow the same routing and offset rules as pointerPressed.
            screen.handleRelease(x - offsetX, y - offsetY);
            break;

        case 1:
            if (midlet.game != null && midlet.game.isPaused()) {
                BaseScreen pausedScreen;
                String pausedName = ScreenManager.getInstance().getCurrent();
                pausedScreen = ScreenManager.getInstance().getScreen(pausedName);
                pausedScreen.handleRelease(x - offsetX, y - offsetY);
                break;
            } else {
                if (midlet.userCanvas.offsetInput) {
                    midlet.userCanvas.handleRelease(x - offsetX, y - offsetY);
                } else {
                    midlet.userCanvas.handleRelease(x, y);
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if (screenGraphics == null) {
            screenGraphics = getGraphics();
        }

        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        // On a size mismatch, the frame shows only the recorded device size 30 pixels above the
        // centre and the current size 30 pixels below it, then returns.
        if (sizeInvalid) {
            g.setColor(0xffffff);
            g.drawString((Viewport.getInstance().deviceWidth() + "x" + Viewport.getInstance().deviceHeight()), getWidth() / 2, (getHeight() / 2) - 30,
                    (Graphics.HCENTER | Graphics.BOTTOM));
            g.drawString((getWidth() + "x" + getHeight()), getWidth() / 2, (getHeight() / 2) + 30, (Graphics.HCENTER | Graphics.BOTTOM));
            return;
        }
        switch (state) {

        case 0:
            // Framework screens are drawn in viewport coordinates and clipped to the viewport.
            g.translate(offsetX, offsetY);
            g.setClip(0, 0, Viewport.getInstance().width(), Viewport.getInstance().height());
            // While input is locked, the loading screen is drawn in place of the current screen.
            if (inputLocked) {
                ScreenManager.getInstance().getScreen("loadingscreen").paint(g);
            } else {
                BaseScreen activeScreen;
                String activeScreenName;

                activeScreenName = ScreenManager.getInstance().getCurrent();

                // When there is no current screen, or its name has no registered screen, only the
                // background is drawn.
                if (activeScreenName != null) {
                    activeScreen = ScreenManager.getInstance().getScreen(activeScreenName);

                    if (activeScreen != null) {
                        activeScreen.paint(g);
                    }
                }
            }
            break;

        case 1:
            // A NullPointerException anywhere in the game branch, such as one from a null game, is
            // swallowed, and that frame's drawing stops where it happened.
            try {

                if (midlet.userCanvas.active) {
                    // translateDraw and clipDraw let the user canvas choose between viewport and
                    // raw coordinates; the translation is undone before the overlay so that it is
                    // not applied twice.
                    if (midlet.userCanvas.translateDraw) {
                        g.translate(offsetX, offsetY);
                    }
                    if (midlet.userCanvas.clipDraw) {
                        g.setClip(0, 0, Viewport.getInstance().width(), Viewport.getInstance().height());
                    }
                    midlet.userCanvas.paint(g);
                    if (midlet.userCanvas.translateDraw) {
                        g.translate(-offsetX, -offsetY);
                    }
                }

                // The overlay is translated only when offsetInput is set, which matches how
                // pointer input is shifted; when there is no current screen, the pause menu is
                // drawn.
                if (midlet.game.isPaused()) {
                    if (midlet.userCanvas.offsetInput) {
                        g.translate(offsetX, offsetY);
                    }
                    if (midlet.userCanvas.clipOverlay) {
                        g.setClip(0, 0, Viewport.getInstance().width(), Viewport.getInstance().height());
                    }

                    BaseScreen activeScreen;
                    String activeScreenName;

                    activeScreenName = ScreenManager.getInstance().getCurrent();

                    if (activeScreenName == null) {
                        activeScreenName = "pausemenuscreen";
                    }

                    activeScreen = ScreenManager.getInstance().getScreen(activeScreenName);
                    activeScreen.paint(g);
                }
                break;
            } catch (NullPointerException e) {

            }
        }

    }

    /**
     * The game loop.
     */
    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // When paused, no update or repaint happens, but the sleep below still runs, so the
            // loop keeps polling.
            if (!paused) {
                switch (state) {
                case 0:
                    if (!sizeInvalid) {
                        // While loading, the bar shows completed tasks as a percentage: 3 done of
                        // 8 gives 300 / 8 = 37, and an empty queue gives 0.
                        if (inputLocked) {
                            Screen loadingScreen;
                            loadingScreen = (Screen) ScreenManager.getInstance().getScreen("loadingscreen");

                            if (loadingScreen != null) {
                                ProgressBar bar = (ProgressBar) loadingScreen.getComponent("loading_bar");

                                if (bar != null) {
                                    int total = TaskQueue.getInstance().total();
                                    int done = total > 0 ? TaskQueue.getInstance().completedCount() * 100 / total : total;
                                    bar.setValue(done);
                                }
                            }
                        } else {
                            // Framework screens advance animation time by a fixed 50 on each tick.
                            int time = AnimationManager.getInstance().getTime();
                            time += 50;
                            AnimationManager.getInstance().setTime(time);
                        }
                    }
                    break;
                case 1:
                    // In state 1, animation time advances only while the game is paused; a running
                    // game is not timed here.
                    if (midlet.game != null && midlet.game.isPaused()) {
                        int time = AnimationManager.getInstance().getTime();
                        time += 50;
                        AnimationManager.getInstance().setTime(time);
                    }
                    break;
                }
                repaint();
            }

            try {
                switch (state) {
                case 0:
                    // Sleeps for whatever is left of the frame, and at least 1 ms: a 12 ms tick in
                    // state 0 sleeps 38 ms and a 70 ms tick sleeps 1 ms; state 1 uses the user
                    // canvas frameDelay in place of 50.
                    Thread.sleep(Math.max(1, 50 - System.currentTimeMillis() + start));
                    break;
                case 1:
                    Thread.sleep(Math.max(1, midlet.userCanvas.frameDelay - System.currentTimeMillis() + start));
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
