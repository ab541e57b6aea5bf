/*
 * A read-through view of a contiguous slice of another ImmutableListBase, shifting each index by
 * offset.
 */
package unnamed;

import com.google.common.base.Preconditions;

/** The part [offset, offset + length) of an immutable list, read through to that list. */
public final class OffsetSubList extends ImmutableListBase {
    public final transient ImmutableListBase list;
    public final transient int offset;
    public final transient int length;

    public OffsetSubList(ImmutableListBase list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The check uses length, not the backing list's size: with offset 5 and length 3, index 3
        // throws instead of reading element 8.
        Preconditions.checkElementIndex(index, this.length);
        return this.list.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        // True because this list shows only part of a larger list.
        return true;
    }
}
