package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * An image resource, read the first time it is needed.
 */
public final class ImageResource {

    private final String path;

    private Image image;

    public ImageResource(String path) {
        this.path = path;
    }

    /** The image, or null where it cannot be read. */
    Image get() {
        if (image == null) {
            try {
                // On failure image stays null, so each later get tries, and logs, again.
                image = Image.createImage(path);
            } catch (IOException e) {
                Logger.log("Image " + path + ": " + e);
            }
        }
        return image;
    }
}
