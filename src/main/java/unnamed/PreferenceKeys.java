package unnamed;

/** The preference key a value is written under. */
public final class PreferenceKeys {
    public static final String KEY = "value";

    public static void writeKey(PreferenceWriter writer, String value) {
        writer.write(KEY, value);
    }
}
