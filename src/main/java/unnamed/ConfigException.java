package unnamed;

/**
 * config.xml could not be read as the framework's configuration.
 */
public final class ConfigException extends Exception {

    public ConfigException(String message) {
        // Carries the parser's message, which may be null.
        super(message);
    }
}
