package unnamed;

/**
 * The device's screen and the viewport the screens are drawn in: the device, up to 240x320.
 */
public final class Viewport {

    private static final Viewport instance = new Viewport();

    private int deviceWidth, deviceHeight;

    public static Viewport getInstance() {
        return instance;
    }

    public void setDeviceSize(int width, int height) {
        deviceWidth = width;
        deviceHeight = height;
    }

    public int width() {
        // Capped. A 360x640 device gives a 240x320 viewport; both sizes are 0 until setDeviceSize.
        return Math.min(deviceWidth, 240);
    }

    public int height() {
        return Math.min(deviceHeight, 320);
    }

    public int deviceWidth() {
        return deviceWidth;
    }

    public int deviceHeight() {
        return deviceHeight;
    }
}
