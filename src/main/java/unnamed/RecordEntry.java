package unnamed;

/**
 * A key and its value, as kept in the record store.
 */
public final class RecordEntry {

    /**
     * Both fields are fixed at construction.
     */
    private final String key, value;

    public RecordEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
