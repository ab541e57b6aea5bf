/*
 * Lazily computes a string from a Context with the provider and keeps it for every later call.
 */
package unnamed;

import android.content.Context;

public final class ContextualStringCache {
    public final ExceptionFunction provider;
    public final boolean enabled;
    public final FallbackSupplier fallback;
    public volatile String cachedValue = null;

    public ContextualStringCache(ExceptionFunction provider, boolean enabled, FallbackSupplier fallback) {
        this.provider = provider;
        this.enabled = enabled;
        this.fallback = fallback;
    }

    public final String get(Context context) {
        // The volatile field is read once into a local; two threads that both find it null may
        // each call the provider, and the last write stays.
        String v = this.cachedValue;
        if (v == null) {
            v = (String)provider.apply(context);
            cachedValue = v;
        }

        return v;
    }
}
