/*
 * Makes every SingletonKey equal to every other and gives all the same fixed hash, so any instance
 * works as one shared key.
 */
package unnamed;

import java.util.Arrays;

public final class SingletonKey implements CacheConfig {
    @Override
    public final boolean equals(final Object o) {
        return o instanceof SingletonKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{SingletonKey.class});
    }
}
