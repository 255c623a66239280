package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Device stand-in for the vendor's full-screen canvas: a MIDP GameCanvas that starts in full-screen
 * mode. Everything else the view calls is MIDP's own.
 */
public class GAMECANVAS extends GameCanvas {

    public GAMECANVAS(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        setFullScreenMode(true);
    }
}
