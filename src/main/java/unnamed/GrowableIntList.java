/*
 * Keeps ints in an array whose first size slots are in use, growing the array when it is full.
 */
package unnamed;

import java.util.Arrays;

/** A list of ints that grows as they are added. */
public final class GrowableIntList {
    public int[] elements;
    public int size;

    public GrowableIntList(int capacity) {
        this.elements = new int[capacity];
    }

    public final void add(int value) {
        if (this.size == this.elements.length) {
            // The array grows by half, to at least 10 slots: 4 slots become 10 and 20 become 30,
            // so a capacity of 0 also works.
            this.elements = Arrays.copyOf(this.elements, Math.max(10, this.elements.length + (this.elements.length >> 1)));
        }
        this.elements[this.size++] = value;
    }

    public final int getInt(int index) {
        // Only the upper bound is checked; a negative index fails in the array access instead.
        if (index >= this.size) {
            throw new IndexOutOfBoundsException("Index (" + index + ") is greater than or equal to list size (" + this.size + ")");
        }
        return this.elements[index];
    }
}
