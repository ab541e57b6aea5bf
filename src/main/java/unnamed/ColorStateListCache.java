package unnamed;

import java.util.WeakHashMap;

/** The colour state lists inflated by PlatformCompat.loadColorStateList, per Resources and theme. */
public final class ColorStateListCache {
    public static final Object lock = new Object();
    /** ResourcesKey to a SparseArray of ColorCacheEntry by resource id. */
    public static final WeakHashMap cache = new WeakHashMap(0);
    /** A TypedValue reused by each thread. */
    public static final ThreadLocal typedValueCache = new ThreadLocal();
}
