package unnamed;

/** A value in a MemoryCache with the size it counts for. */
public final class SizedCacheEntry {
    public final Object value;
    public final int size;

    public SizedCacheEntry(int size, Object value) {
        this.value = value;
        this.size = size;
    }
}
