package com.rennolix.efw.manager;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ConfigException;
import unnamed.KeyMapper;
import unnamed.RecordEntry;
import unnamed.RecordManager;
import unnamed.ScreenManager;

/**
 * Provides a standard entrypoint for extending Midlets.
 */
public abstract class EMidlet extends MIDlet {

    GameView canvas;

    Game game;

    UserCanvas userCanvas;

    SettingsStore settings = new SettingsStore();

    private AppProperties properties;

    int version;

    private String gameRecName;

    String configName;
    
    String resourcePath;

    /** Read by ActionHandler for the score servers and links. */
    String gameId, gameVersion, clientInfo;

    private static EMidlet instance;

    /**
     * Creates a new EMidlet instance.
     */
    public EMidlet() {
    }

    public final void startApp() {
        // Called again when the platform resumes the application after pauseApp: the loaded view
        // carries on, and a game that pauseApp paused comes back on the pause menu.
        if (canvas != null) {
            canvas.paused = false;
            if (canvas.state == 1) {
                ScreenManager.getInstance().show("pausemenuscreen");
            }
            resume();
            return;
        }
        // Set first so getInstance works during config loading.
        instance = this;

        properties = new AppProperties(this);

        ConfigLoader configLoader = new ConfigLoader();

        try {
            configLoader.load(this);
            // Only set when loading succeeds, otherwise it stays null. Version 3 gives "JB3".
            gameRecName = "JB" + version;
        } catch (ConfigException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            System.out.println("******CONFIG.XML FILE NOT FOUND UNDER \"/res\" DIRECTORY******");
            e.printStackTrace();
        }
        // The view is created and its thread started before startLoading, so the loading bar can
        // be drawn and updated during the load.
        canvas = new GameView(this);
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
        KeyMapper.getInstance().attach(canvas);
        try {
            configLoader.startLoading();
            configLoader.finishLoading();
        } catch (ConfigException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void pauseApp() {
        // Before START there is no game to pause.
        if (game != null) {
            game.setPaused(true);
        }
        canvas.paused = true;
        pause();
    }

    public final void destroyApp(boolean unconditional) {
        shutdown();
    }

    public static EMidlet getInstance() {
        return instance;
    }

    /**
     * Gets the record name.
     */
    public String getGameRecName() {
        return gameRecName;
    }

    /** Shows the loading screen until a queued task brings the menus or the game back. */
    void startLoading() {
        canvas.state = 0;
        canvas.inputLocked = true;
    }

    public void pauseGame(boolean value) {
        if (value) {
            ScreenManager.getInstance().show("pausemenuscreen");
        }
        game.setPaused(value);
    }

    public final boolean isGamePaused() {
        if (game != null) {
            return game.isPaused();
        } else {
            // With no game, the game counts as paused.
            return true;
        }
    }

    /**
     * Gets the persistent record settings.
     */
    public SettingsStore getSettings() {
        return settings;
    }

    /**
     * Returns the application properties.
     */
    public AppProperties getProperties() {
        return properties;
    }

    /**
     * Returns the user canvas.
     */
    public UserCanvas getUserCanvas() {
        return userCanvas;
    }

    /**
     * Sets the user canvas.
     */
    public void setUserCanvas(UserCanvas canvas) {
        userCanvas = canvas;
    }

    /**
     * Starts up the application.
     */
    abstract public void start();

    abstract public void resume();

    abstract public void pause();

    abstract public void destroy();

    /**
     * Releases the game and saves the settings.
     */
    final void shutdown() {
        if (game != null) {
            game.setPaused(true);
            game.release();
            
            // The subclass hook runs after the game is released and before the settings are
            // written.
            destroy();
            
			SettingsStore s = settings;

			/**
			 * Only save a non-empty record store.
			 */
			if (s.values.size() > 0) {
			    RecordManager.getInstance().open(EMidlet.getInstance().getGameRecName());
			    RecordEntry[] list = new RecordEntry[s.values.size()];
			    int idx = 0;
			    for (Enumeration e = s.values.keys(); e.hasMoreElements();) {
			        String id = (String) e.nextElement();
			        list[idx++] = new RecordEntry(id, (String) s.values.get(id));
			    }
			    
			    
			    RecordManager.getInstance().save(list);
			    // Values are cleared only after the save.
			    s.values.clear();
			    RecordManager.getInstance().close();
			    s.dirty = false;
			}
        }
        // Reached even when no game existed; without a game, nothing is saved.
        game = null;
    }
}
