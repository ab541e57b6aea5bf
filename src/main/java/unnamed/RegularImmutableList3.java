/*
 * Immutable list over the first length slots of an array, reporting that range through
 * backingArray, arrayStart and arrayEnd so callers can read it directly. get checks the index
 * against length and rejects a null slot with NullPointerException; copyTo writes the elements to
 * the front of destination and returns how many it wrote. EMPTY is one shared zero-length
 * instance.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList3 extends ImmutableListBase3 {
    public static final RegularImmutableList3 EMPTY = new RegularImmutableList3(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList3(Object[] elements, int length) {
        super(0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final int arrayEnd() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        CrashLogger.checkIndex(index, this.length);
        Object obj = this.elements[index];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int copyTo(Object[] destination) {
        System.arraycopy(this.elements, 0, destination, 0, this.length);
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
