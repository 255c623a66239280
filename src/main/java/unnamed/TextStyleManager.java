package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The text styles and the format of the language files (0 "hex", 1 "wex", 2 "string"). Every style
 * is the phone's default font.
 */
public final class TextStyleManager {

    private static final TextStyleManager instance = new TextStyleManager();

    /**
     * Starts at 2, "string".
     */
    int format = 2;

    public static TextStyleManager getInstance() {
        return instance;
    }

    public Font getStyle(String name) {
        // The name is ignored; every style is the same font.
        return Font.getDefaultFont();
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
