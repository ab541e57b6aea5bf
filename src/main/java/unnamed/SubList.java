/*
 * A read-only view over a run of another immutable list, sharing that list's backing array. The
 * field getInternalArrayStart is this view's offset into the delegate, and the field
 * getInternalArrayEnd is its length. The overridden methods of the same names turn these into
 * absolute array bounds. For example, with a delegate starting at 3, an offset of 2 and a length
 * of 4, the array bounds are 5 and 9.
 */
package unnamed;

public final class SubList extends ImmutableListBase3 {
    public final ImmutableListBase3 delegate;
    public final transient int getInternalArrayEnd;
    public final transient int getInternalArrayStart;

    @Override
    public final Object[] getInternalArray() {
        return this.delegate.getInternalArray();
    }

    @Override
    public final int getInternalArrayStart() {
        // Adds this view's offset to the delegate's own start, giving an absolute index into the
        // shared array.
        return this.delegate.getInternalArrayStart() + this.getInternalArrayStart;
    }

    @Override
    public final int getInternalArrayEnd() {
        // Here the field acts as a length; adding it to the absolute start gives the exclusive
        // absolute end.
        return getInternalArrayStart() + this.getInternalArrayEnd;
    }

    @Override
    public final Object get(final int index) {
        // The index is checked against the view's length, not the delegate's, so the view cannot
        // read past its own range.
        CrashLogger.checkElementIndex(index, this.getInternalArrayEnd);
        return this.delegate.get(this.getInternalArrayStart + index);
    }

    @Override
    public final ImmutableListBase3 subList(final int fromIndex, final int toIndex) {
        CrashLogger.checkRange(fromIndex, toIndex, this.getInternalArrayEnd);
        final ImmutableListBase3 delegate = this.delegate;
        final int getInternalArrayStart = this.getInternalArrayStart;
        // Offsets are shifted and the delegate slices itself, so views do not pile up. For
        // example, subList(1, 3) on a view at offset 2 asks the delegate for 3 to 5.
        return delegate.subList(fromIndex + getInternalArrayStart, toIndex + getInternalArrayStart);
    }

    @Override
    public final int size() {
        return this.getInternalArrayEnd;
    }

    public SubList(final ImmutableListBase3 delegate, final int getInternalArrayStart, final int getInternalArrayEnd) {
        super(0);
        this.delegate = delegate;
        this.getInternalArrayStart = getInternalArrayStart;
        this.getInternalArrayEnd = getInternalArrayEnd;
    }
}
