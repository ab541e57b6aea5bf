/*
 * An immutable list over the first size slots of a backing array, which its base class sees as the
 * range 0 to size. EMPTY is a shared instance with no elements.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class ArrayImmutableList extends ImmutableListBase {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    public ArrayImmutableList(Object[] arr, int size) {
        elements = arr;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return size;
    }

    @Override
    public final Object get(int index) {
        // Bounds are checked against size, not the array length, so slots past size are never
        // read. A null element fails here rather than being returned.
        Preconditions.checkElementIndex(index, size);
        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    public final int copyIntoArray(Object[] dst, int offset) {
        // Example: size 3 copied at offset 2 fills dst[2..4] and returns 5, where the next copy
        // can start.
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public final int size() {
        return size;
    }
}
