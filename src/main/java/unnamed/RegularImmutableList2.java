package unnamed;

import java.util.Objects;

/**
 * An immutable list over the first length slots of an array, exposing that array directly for bulk
 * copies; EMPTY shares one zero-length array.
 */
public final class RegularImmutableList2 extends er4 {

    public static final RegularImmutableList2 EMPTY = new RegularImmutableList2(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList2(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        Object[] elements = this.elements;
        int length = this.length;
        // Copies exactly length elements into destination from index 0; destination must hold that
        // many.
        System.arraycopy(elements, 0, destination, 0, length);
        return length;
    }

    @Override
    public final int arrayEnd() {
        return length;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, so slots past length stay
        // hidden.
        CrashLogger.checkElementIndex(index, length);
        Object element = elements[index];
        // A null slot fails here with a NullPointerException.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int size() {
        return length;
    }
}
