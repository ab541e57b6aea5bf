/*
 * Wraps a UrlKey so holders can be compared and hashed by their key.
 */
package unnamed;

public final class KeyHolder {
    public final UrlKey key;

    // Loads dependent classes together with this one.
    static {
        Integer.toString(0, 36);
    }

    public KeyHolder(UrlKey cacheKey) {
        this.key = cacheKey;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyHolder)) {
            return false;
        }
        return this.key.equals(((KeyHolder) obj).key);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.key.value.hashCode();
    }
}
