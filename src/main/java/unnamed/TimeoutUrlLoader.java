/*
 * Glide model loader for GlideUrl models. When a cache holder is present, it swaps each URL for an
 * equal one already cached. Each request is built with a TimeoutFetcher whose timeout is read from
 * an option created with 2500 and Glide's HttpGlideUrlLoader timeout key.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements ModelLoader {

    public static final Option TIMEOUT_OPTION;

    public final CacheHolder cache;

    static {
        TIMEOUT_OPTION = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    }

    public TimeoutUrlLoader(final CacheHolder cache) {
        this.cache = cache;
    }

    @Override
    public final boolean handles(final Object model) {
        // Claims every model; the cast throws ClassCastException first for any non-GlideUrl.
        final GlideUrl glideUrl = (GlideUrl) model;
        return true;
    }

    @Override
    public final ResourceRequest buildLoadData(final Object model, final int width, final int height, final Options options) {
        GlideUrl glideUrl = (GlideUrl) model;
        final CacheHolder urlKeyCache = this.cache;
        if (urlKeyCache != null) {
            final ModelCache cacheHelper = (MemoryCache) urlKeyCache.modelCache;
            // A pooled key is borrowed only for the lookup and offered back to the pool under its
            // lock. A separate key is obtained for the stored entry, since the returned one may be
            // reused.
            final PooledKey key = PooledKey.obtain(glideUrl);
            final Object itemFromCache = cacheHelper.get(key);
            final ArrayDeque pool = PooledKey.pool;
            synchronized (pool) {
                pool.offer(key);
            }
            final GlideUrl cachedUrl = (GlideUrl) itemFromCache;
            // On a miss the URL itself is cached, so later equal URLs resolve to this same
            // instance.
            if (cachedUrl == null) {
                cacheHelper.put(PooledKey.obtain(glideUrl), glideUrl);
            }
            else {
                glideUrl = cachedUrl;
            }
        }
        // The timeout read from the options is paired with the URL, cached or not, in the fetcher.
        final int intValue = (Integer) options.getOptionValue(TimeoutUrlLoader.TIMEOUT_OPTION);
        return new ResourceRequest(glideUrl, new TimeoutFetcher(glideUrl, intValue));
    }
}
