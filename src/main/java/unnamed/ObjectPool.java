package unnamed;

/** A shared static value that its holders tell apart by kind. */
public final class ObjectPool {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }
}
