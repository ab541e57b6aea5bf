/*
 * Holds a lookup key built from a host, a tag, option settings, an enabled flag and a maximum age.
 * Equality and hashing both use all five fields, so two keys with the same values match as hash
 * map keys.
 */
package unnamed;

import java.util.Objects;

public final class LookupKey {
    public final String host;
    public final String tag;
    public final DocumentSettings options;
    public final boolean enabled;
    public final int maxAge;

    public LookupKey(String host, String tag, DocumentSettings options, boolean enabled, int maxAge) {
        this.host = host;
        this.tag = tag;
        this.options = options;
        this.enabled = enabled;
        this.maxAge = maxAge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LookupKey) {
                LookupKey key = (LookupKey) obj;
                // Only tag is compared null-safely. A null host or null options throws
                // NullPointerException when compared with another LookupKey.
                return this.enabled == key.enabled && this.maxAge == key.maxAge && this.host.equals(key.host) && Objects.equals(this.tag, key.tag) && this.options.equals(key.options);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, boxing the flag and the age.
        Object[] objArr = new Object[5];
        Boolean bool = this.enabled;
        Integer num = this.maxAge;
        objArr[0] = this.host;
        objArr[1] = this.tag;
        objArr[2] = this.options;
        objArr[3] = bool;
        objArr[4] = num;
        return Objects.hash(objArr);
    }
}
