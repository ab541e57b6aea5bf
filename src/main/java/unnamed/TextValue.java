/*
 * Immutable wrapper around a non-null string; its equality, hash and text all come from that
 * string.
 */
package unnamed;

import java.util.Objects;

public final class TextValue {
    public final String value;

    public TextValue(String value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reaching
        // EqualityUtils.
        if (!(obj instanceof TextValue)) {
            return false;
        }
        TextValue other = (TextValue) obj;
        return EqualityUtils.equal(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
