/*
 * Holds two values in final fields and compares, hashes and prints by both, treating null elements
 * as ordinary values, so it can act as a composite key. Serializing it also serializes both
 * elements, which must themselves be serializable.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Pair2)) {
            return false;
        } else {
            Pair2 other = (Pair2) obj;
            // Elements are compared with EqualityUtils.equal, first then second; a mismatch in the
            // first returns without examining the second.
            if (!EqualityUtils.equal(this.first, other.first)) {
                return false;
            } else {
                return EqualityUtils.equal(this.second, other.second);
            }
        }
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int first;
        if (firstValue != null) {
            first = firstValue.hashCode();
        } else {
            first = 0;
        }

        // The hash is 31 times the first hash plus the second, with null counting as 0; a first
        // hash of 2 and a second of 5 give 67.
        int result = first * 31;
        Object secondValue = this.second;
        return result + (secondValue != null ? secondValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String first = String.valueOf(this.first);
        // String concatenation prints a null element as null, for example (null, 3).
        return "(" + first + ", " + this.second + ')';
    }
}
