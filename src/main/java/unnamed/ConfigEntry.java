package unnamed;

/** A failure listener, told apart by kind. */
public final class ConfigEntry {
    public final int kind;

    public ConfigEntry(int kind) {
        this.kind = kind;
    }
}
