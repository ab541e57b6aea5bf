package unnamed;

/** A source known by its key. */
public final class KeyedSource {
    public final String key;

    public KeyedSource(String key) {
        this.key = key;
    }
}
