package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import com.rennolix.efw.manager.AppProperties;

/**
 * The strings of the current language, read from /res/lang/LANGUAGE.txt, one key=value a line.
 */
public final class Localization {

    public static String language = "en";

    private static Hashtable strings = new Hashtable();

    /** The string of a key, or "???" where the language lacks it. */
    public static String get(String key) {
        String s = key == null ? null : (String) strings.get(key);
        return s == null ? "???" : s;
    }

    public static void reload() {
        Hashtable table = new Hashtable();
        try {
            // A missing file gives a null stream and fails here, leaving an empty table, so every
            // key shows "???".
            String[] lines = AppProperties.split(read(Localization.class.getResourceAsStream("/res/lang/" + language + ".txt")), "\n");
            for (int i = 0; i < lines.length; i++) {
                int eq = lines[i].indexOf('=');
                // Lines without '=', or starting with it, are skipped; only the key is trimmed, so
                // a CRLF '\r' and any later '=' stay in the value.
                if (eq > 0) {
                    table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1));
                }
            }
        } catch (Exception e) {
            Logger.log("Strings of " + language + ": " + e);
        }
        // The table is swapped in whole, so lookups never see a half-read one.
        strings = table;
    }

    /** Reads a stream to its end as UTF-8 text and closes it. */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        try {
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
