package unnamed;

/**
 * A measurement flag: its key and its default value. No flag service sends values here, so get
 * answers the default.
 */
public final class Flag {
    public final String key;
    public final Object defaultValue;

    public Flag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final Object get() {
        return defaultValue;
    }
}
