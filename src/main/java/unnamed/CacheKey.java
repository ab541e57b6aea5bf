/*
 * Composite key made from an owner, API options and a name. Equality covers all three values, and
 * the hash is computed once at construction.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Objects;

public final class CacheKey {
    public final CacheOwner key;
    public final Api.ApiOptions source;
    public final String name;
    public final int hash;

    public CacheKey(CacheOwner key,
                    Api.ApiOptions source, String name) {
        this.key = key;
        this.source = source;
        this.name = name;
        // Caching the hash works because the fields are final. Equal keys produce equal
        // Arrays.hashCode results, so hashed lookups stay consistent with equals.
        this.hash = Arrays.hashCode(new Object[]{
                key, source, name});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj != this) {
            if (!(obj instanceof CacheKey)) {
                return false;
            } else {
                CacheKey cacheKey = (CacheKey) obj;
                // Objects.equals treats two nulls as equal, so a key with a null source or name
                // still matches another key built the same way.
                return Objects.equals(
                        this.key,
                        cacheKey.key) &&
                       Objects.equals(
                               this.source,
                               cacheKey.source) &&
                       Objects.equals(this.name,
                               cacheKey.name);
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
