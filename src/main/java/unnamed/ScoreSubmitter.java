package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import com.rennolix.efw.manager.CommandListener;

/**
 * Sends a purchase request over the phone's connection, in the background, and tells its listener
 * 1 when the answer is "paid", else 0.
 */
public final class ScoreSubmitter implements Runnable {

    private CommandListener listener;

    private String url;

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public void send(String address, String message, String price) {
        // The message and price go into the query as given. Each send replaces url before it
        // starts its thread; setListener must come first, because run calls the listener.
        url = address + "?msg=" + message + "&price=" + price;
        new Thread(this).start();
    }

    public void run() {
        boolean paid = false;
        try {
            // Trim lets a body such as "paid" plus a line break still count; any other body, or an
            // IOException, reports 0.
            paid = request(url).trim().equals("paid");
        } catch (IOException e) {
            Logger.log("Purchase: " + e);
        }
        // Called on the background thread, never on the UI thread.
        listener.onCommand(paid ? 1 : 0, null);
    }

    /** The body of an HTTP answer; IOException unless the answer is 200 OK. */
    public static String request(String url) throws IOException {
        HttpConnection c = (HttpConnection) Connector.open(url);
        try {
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            return Localization.read(c.openInputStream());
        } finally {
            // Closes the connection after the body is read and also when a non-200 code throws.
            c.close();
        }
    }
}
