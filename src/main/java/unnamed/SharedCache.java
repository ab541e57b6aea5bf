package unnamed;

/** A shared static value that its holders tell apart by kind. */
public final class SharedCache {
    public final int kind;

    public SharedCache(int kind) {
        this.kind = kind;
    }
}
