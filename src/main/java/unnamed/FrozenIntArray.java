/*
 * Pairs an int array with a count of the leading elements in use. get, equals, hashCode and
 * toString look only at the first size elements, so instances with different backing lengths but
 * the same prefix are equal and hash alike.
 */
package unnamed;

import java.io.Serializable;

public final class FrozenIntArray implements Serializable {
    public final int[] elements;
    public final int size;

    public static final FrozenIntArray EMPTY = new FrozenIntArray(new int[0], 0);

    public FrozenIntArray(int[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public final int get(int i) {
        // The index is checked against size, not against the array length.
        Checks2.checkElementIndex(i, this.size);
        return this.elements[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrozenIntArray)) {
            return false;
        }
        FrozenIntArray other = (FrozenIntArray) obj;
        if (other.size != this.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            if (this.get(i) != other.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Same 31-based fold as java.util.Arrays.hashCode over the prefix; e.g. [1, 2] gives
            // (1 * 31 + 1) * 31 + 2 = 994.
            hash = (hash * 31) + Integer.hashCode(this.elements[i]);
        }
        return hash;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        // Capacity assumes about five characters per element.
        StringBuilder builder = new StringBuilder(this.size * 5);
        builder.append('[');
        builder.append(this.elements[0]);
        for (int i = 1; i < this.size; i++) {
            builder.append(", ");
            builder.append(this.elements[i]);
        }
        builder.append(']');
        return builder.toString();
    }
}
