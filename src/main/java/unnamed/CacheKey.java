package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final CacheOwner key;
    public final CacheConfig source;
    public final String name;
    public final int hash;

    public CacheKey(CacheOwner key,
                    CacheConfig source, String name) {
        this.key = key;
        this.source = source;
        this.name = name;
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
                return CrashLogger.safeEquals(
                        this.key,
                        cacheKey.key) &&
                       CrashLogger.safeEquals(
                               this.source,
                               cacheKey.source) &&
                       CrashLogger.safeEquals(this.name,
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
