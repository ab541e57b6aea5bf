package unnamed;

/** A session's stored data and whether it changed since it was written. */
public class DiskLruCache {
    public boolean dirty;
}
