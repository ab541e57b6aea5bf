/*
 * Presents an immutable window of length elements over another immutable list, starting at offset.
 * Reads, bounds and nested sublists are turned into delegate calls with the offset added. It
 * shares the delegate's backing array rather than copying it.
 */
package unnamed;

public final class SubList2 extends ImmutableListBase2 {
    public final transient int length;
    public final ImmutableListBase2 delegate;
    public final transient int offset;

    /**
     * offset and length are in the delegate's index space and are not checked here.
     */
    public SubList2(ImmutableListBase2 delegate, int i, int i2) {
        super(2);
        this.offset = i;
        this.delegate = delegate;
        this.length = i2;
    }

    @Override
    public final int arrayEnd() {
        // With delegate arrayStart 3, offset 2 and length 4, this view spans array slots 5 to 9
        // (exclusive).
        return this.delegate.arrayStart() + this.offset + this.length;
    }

    @Override
    public final ImmutableListBase2 subList(int i, int i2) {
        // Indexes are checked against this view's length, then shifted, so the delegate builds the
        // nested sublist directly instead of wrapping this view. With offset 2, subList(1, 3) asks
        // the delegate for (3, 5).
        MotionUtils.checkPositionIndexes(i, i2, this.length);
        int i3 = this.offset;
        return this.delegate.subList(i + i3, i2 + i3);
    }

    @Override
    public final int arrayStart() {
        return this.delegate.arrayStart() + this.offset;
    }

    @Override
    public final Object get(int i) {
        // get(1) with offset 2 reads delegate index 3.
        MotionUtils.checkElementIndex(i, this.length);
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final Object[] array() {
        // Returns the delegate's whole array; arrayStart and arrayEnd mark this view's slice
        // within it.
        return this.delegate.array();
    }

    @Override
    public final int size() {
        return this.length;
    }
}
