package unnamed;

/** A URL, kept as its text; two are equal when their texts are. */
public final class UrlKey {
    public final String value;

    public UrlKey(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UrlKey && ((UrlKey) obj).value.equals(this.value);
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
