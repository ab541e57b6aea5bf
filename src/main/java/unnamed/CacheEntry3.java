package unnamed;

/** A value in a MemoryCache with the size it counts for. */
public final class CacheEntry3 {
    public final Object value;
    public final int size;

    public CacheEntry3(int size, Object value) {
        this.value = value;
        this.size = size;
    }
}
