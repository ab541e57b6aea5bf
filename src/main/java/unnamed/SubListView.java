/*
 * Read-only window of a given length, starting at an offset, over a parent FrozenList. It shares
 * the parent's backing array and shifts every index by the offset.
 */
package unnamed;

public final class SubListView extends FrozenList {
    public final FrozenList parentList;
    public final transient int offset;
    public final transient int length;

    public SubListView(final FrozenList parentList, final int offset, final int length) {
        super();
        this.parentList = parentList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.parentList.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        // The start offsets add up, so a view taken of another view still points at the right
        // place in the shared array.
        return this.parentList.internalArrayStart() + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(final int n) {
        IndexChecks.checkElementIndex(n, this.length);
        // The index is checked against this view's length and then shifted. With offset 2, get(1)
        // reads parent index 3.
        return this.parentList.get(n + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final FrozenList subList(final int n, final int n2) {
        IndexChecks.checkPositionIndexes(n, n2, this.length);
        final FrozenList parentList = this.parentList;
        final int offset = this.offset;
        // A nested sublist is taken from the parent with shifted bounds, so views do not form a
        // chain.
        return parentList.subList(n + offset, n2 + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
