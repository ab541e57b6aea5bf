package unnamed;

public final class CacheOwner {
    public final int kind;
    public final Object target;

    public CacheOwner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
