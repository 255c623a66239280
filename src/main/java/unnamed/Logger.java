package unnamed;

/**
 * Writes the framework's messages to the console.
 */
public final class Logger {

    public static void log(String message) {
        // Standard output only; nothing is kept or filtered.
        System.out.println(message);
    }
}
