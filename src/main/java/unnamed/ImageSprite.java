/*
 * Draws one frame of a horizontal strip image, reading the image lazily through ImageResource.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite drawn from an image of square frames side by side.
 */
public final class ImageSprite extends Sprite {

    private final ImageResource image;

    public ImageSprite(String name, String path) {
        super(name, 0, 0);
        image = new ImageResource(path);
    }

    void paint(Graphics g) {
        Image img = image.get();
        if (img != null) {
            // Frames are square with the image's height as their side, so a 96x32 strip has 3
            // frames; a strip narrower than its height still counts as one.
            width = height = img.getHeight();
            int frames = Math.max(1, img.getWidth() / height);
            g.drawRegion(img, frame(frames) * width, 0, width, height, javax.microedition.lcdui.game.Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
