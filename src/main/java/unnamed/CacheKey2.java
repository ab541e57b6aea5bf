package unnamed;

/** A URL, kept as its text; two are equal when their texts are. */
public final class CacheKey2 {
    public final String value;

    public CacheKey2(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CacheKey2 && ((CacheKey2) obj).value.equals(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
