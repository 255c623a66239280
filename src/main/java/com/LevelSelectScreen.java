/*
 * Builds the difficulty menu and turns a pointer press on one of its buttons into a level start.
 * buildMenu has to run before input arrives, because handlePointer finds the buttons only among
 * the components it added. The same name-to-level mapping also appears in
 * LevelSelectListener.openChosenLevel.
 */
package com;

import javax.microedition.lcdui.Graphics;

import com.rennolix.efw.manager.ActionHandler;

import unnamed.ActionButton;
import unnamed.GameScreen;
import unnamed.ImageSprite;
import unnamed.Localization;
import unnamed.Screen;
import unnamed.TextStyleManager;

public final class LevelSelectScreen extends Screen {


    public LevelSelectScreen(String name) {
        super(name);
    }

    public final void buildMenu() {

        // Clearing first lets buildMenu run again without doubling the buttons and the background
        // image.
        clear();

        /* Game screen takes the middle half of the screen */
        GameScreen game = new GameScreen();
        // With a screen height of 320, this places the view at y 80 with a height of 160.
        game.setBounds(0, height / 4, width, 2 * height / 4);
        game.setMode(7);
        add(game);

        /* Create buttons */
        for (int i = 0; i < 3; i++) {
            // The loop index becomes the button name, and handlePointer later matches that name to
            // pick the level.
            ActionButton nb = new ActionButton("" + i);
            if (i == 0) {
                nb.setText(" " + Localization.get("levelEasy") + " ");
                nb.setStyle(
                        TextStyleManager.getInstance().getStyle(nb.getText()),
                        Graphics.TOP | Graphics.LEFT);
            }

            if (i == 1) {
                nb.setText(" " + Localization.get("levelMedium") + " ");
                nb.setStyle(
                        TextStyleManager.getInstance().getStyle(nb.getText()),
                        Graphics.TOP | Graphics.LEFT);
            }

            if (i == 2) {
                nb.setText(" " + Localization.get("levelHard") + " ");
                nb.setStyle(
                        TextStyleManager.getInstance().getStyle(nb.getText()),
                        Graphics.TOP | Graphics.LEFT);
            }

            nb.setAlignment(2);
            nb.setColor(0x9933cc);
            nb.setFocusable(true);

            // Each button gets its own listener, bound to this screen.
            nb.setListener(new LevelSelectListener(this));

            add(nb);
        }

        ImageSprite backImage = new ImageSprite("bg", "/res/framework/images/background_screen.png");
        backImage.setAnimated(false);
        backImage.setVisible(false);
        backImage.setPosition(0, 0);
        backImage.setLayer(0);
        add(backImage);
    }

    public final void paint(Graphics g) {
        super.paint(g);
    }

    public final void handlePointer(int x, int y) {
        // The base handling runs before the scan, and the scan then acts on whichever buttons are
        // activated at that point.
        super.handlePointer(x, y);

        for (int i = 0; i < getComponentCount(); i++) {
            if ((getItem(i) instanceof ActionButton)) {
                if (((ActionButton) getItem(i)).isActivated()) {
                    // A name of "0", "1" or "2" opens level 4, 5 or 6; each branch then sets the
                    // current level to "1".
                    if (getItem(i).getName().equals("0")) {
                        GameMenu.openLevel(4);
                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }

                    if (getItem(i).getName().equals("1")) {
                        GameMenu.openLevel(5);
                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }

                    if (getItem(i).getName().equals("2")) {
                        GameMenu.openLevel(6);
                        new ActionHandler("", "SETCURRENTLEVEL", "1").execute();
                    }
                }
            }
        }
    }
}
