package unnamed;

/**
 * Identifies the image shown by a fill icon: the image key and the button's category. Two keys
 * are equal when both parts are.
 */
public final class FillKey {
    public final long imageKey;
    public final int category;

    public FillKey(long imageKey, int category) {
        this.imageKey = imageKey;
        this.category = category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FillKey)) {
            return false;
        }
        FillKey other = (FillKey) obj;
        return this.imageKey == other.imageKey && this.category == other.category;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.imageKey) * 31 + this.category;
    }
}
