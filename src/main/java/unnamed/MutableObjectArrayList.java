/*
 * Growable list of objects backed by an array plus a separate element count. Slots at or beyond
 * count are spare capacity, and growth goes through ArrayGrowth.newCapacity. Every mutator first
 * calls ensureMutable and bumps modCount on success.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class MutableObjectArrayList extends ListLocks implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Shared empty instance, built non-mutable over the shared empty array.
     */
    public static final MutableObjectArrayList EMPTY_LIST = new MutableObjectArrayList(EMPTY_ARRAY, 0, false);

    public Object[] array;
    public int count;

    public MutableObjectArrayList(final Object[] array, final int count, final boolean mutable) {
        super(mutable);
        this.array = array;
        this.count = count;
    }

    @Override
    public final RandomAccessList truncatedCopy(final int newLength) {
        // Despite its name, this only accepts a capacity at least as large as count. It returns a
        // new mutable list that holds the same count elements in an array of newLength slots. For
        // example, with count 3 and newLength 8, the new array has 8 slots and the first 3 are
        // filled. A newLength of 0 is only reachable when count is 0, and it reuses EMPTY_ARRAY. A
        // smaller length goes to Assertions.fail.
        if (newLength >= count)
            return new MutableObjectArrayList(
                newLength == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, newLength), count, true);
        Assertions.fail();
        return null;
    }

    @Override
    public final void add(final int index, final Object element) {
        ensureMutable();
        // Valid positions run from 0 to count inclusive, and index == count appends.
        if (index >= 0 && index <= count) {
            final int num = index + 1;
            final Object[] arr = array;
            final int length = arr.length;
            final int i = count;
            // When there is spare room, the tail [index, count) shifts one slot right in place.
            // For example, with count 4 and index 1, elements 1..3 move to 2..4. When the array is
            // full, a larger array is filled around a gap at index instead.
            if (i < length)
                System.arraycopy(arr, index, arr, num, i - index);
            else {
                final Object[] copy = new Object[ArrayGrowth.newCapacity(length, 3, 2, 1, 10)];
                System.arraycopy(array, 0, copy, 0, index);
                System.arraycopy(array, index, copy, num, count - index);
                array = copy;
            }
            array[index] = element;
            ++count;
            ++modCount;
        } else Exceptions.raise(MessageBuilder.build(count, index, (byte) 13, "Index:", ", Size:"));
    }

    @Override
    public final boolean add(final Object element) {
        ensureMutable();
        final int count = this.count;
        final int length = array.length;
        // A full array is grown before the append writes at position count.
        if (count == length)
            array = Arrays.copyOf(array, ArrayGrowth.newCapacity(length, 3, 2, 1, 10));
        array[this.count++] = element;
        ++modCount;
        return true;
    }

    public final void checkIndex(final int index) {
        if (index < 0 || index >= count)
            Exceptions.raise(MessageBuilder.build(count, index, (byte) 13, "Index:", ", Size:"));
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this)
            return true;
        // Non-lists never compare equal. Lists without RandomAccess fall back to the inherited
        // element-by-element comparison.
        if (!(other instanceof final List list))
            return false;
        if (!(other instanceof RandomAccess))
            return super.equals(other);
        final int count = this.count;
        if (count != list.size())
            return false;
        // Two MutableObjectArrayLists are compared array to array. Each test calls equals on this
        // list's element.
        if (other instanceof final MutableObjectArrayList copy) {
            for (int j = 0; j < count; j++)
                if (!array[j].equals(copy.array[j]))
                    return false;
            return true;
        }
        for (int j = 0; j < count; j++)
            if (!array[j].equals(list.get(j)))
                return false;
        return true;
    }

    @Override
    public final Object get(final int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public final int hashCode() {
        final int count = this.count;
        int hashCode = 1;
        for (int i = 0; i < count; i++)
            hashCode = hashCode * 31 + array[i].hashCode();
        return hashCode;
    }

    @Override
    public final Object remove(final int index) {
        ensureMutable();
        checkIndex(index);
        final Object[] arr = array;
        final Object value = arr[index];
        final int count = this.count;
        // Removing the last element needs no shift, only the count decrement.
        if (index < count - 1)
            System.arraycopy(arr, index + 1, arr, index, count - index - 1);
        --this.count;
        ++modCount;
        return value;
    }

    @Override
    public final Object set(final int index, final Object element) {
        ensureMutable();
        checkIndex(index);
        final Object[] arr = array;
        final Object value = arr[index];
        arr[index] = element;
        // Replacing an element also counts as a modification.
        ++modCount;
        return value;
    }

    @Override
    public final int size() {
        return count;
    }
}
