/*
 * Starts with room for 16 ints and doubles the array when it is full, so a 17th add grows it to
 * 32.
 */
package unnamed;

import java.util.Arrays;

/**
 * A growable list of ints.
 */
public final class IntList {
    public int[] values = new int[16];
    public int size;

    public final void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public final int get(int index) {
        // Only the first size slots hold values; the slots past them are spare capacity.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return values[index];
    }
}
