package unnamed;

/** Writes preference values by key. */
public interface PreferenceWriter {
    void write(String key, Object value);
}
