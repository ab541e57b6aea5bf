/*
 * Array-backed list of objects that is read-only or writable depending on the flag given at
 * construction; every write calls ensureMutable first. Elements live in the first size slots of
 * array, whose length is the capacity, and inserts grow it through ArrayGrowth.newCapacity when it
 * is full. mutableCopyWithCapacity produces a writable copy, and equals and hashCode follow the
 * List contracts element by element.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableObjectList extends AbstractProtoList implements RandomAccess {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Shared read-only empty instance; both it and zero-capacity copies use EMPTY_ARRAY.
     */
    public static final ImmutableObjectList EMPTY_LIST = new ImmutableObjectList(EMPTY_ARRAY, 0, false);
    public Object[] array;
    public int size;

    public ImmutableObjectList(Object[] arr, int size, boolean isMutable) {
        super(isMutable);
        this.array = arr;
        this.size = size;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int newCapacity) {
        // The capacity may not drop below the current size; Arrays.copyOf pads with nulls, so a
        // size 3 list copied to capacity 8 keeps its 3 elements followed by five null slots.
        if (newCapacity < size) {
            Assertions.illegalArgument();
            return null;
        }
        Object[] newArray = newCapacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, newCapacity);
        return new ImmutableObjectList(newArray, size, true);
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        int length = 1;
        // index may equal size, which appends; anything outside 0..size is reported through
        // Exceptions.indexOutOfBounds.
        if (index < 0 || index > this.size) {
            Exceptions.indexOutOfBounds(ProtoUtil.join(index, this.size, "Index:", ", Size:"));
            return;
        }
        int next = index + 1;
        Object[] elements = this.array;
        int capacity = elements.length;
        // With spare capacity the tail shifts right one slot in place; when full, head and tail
        // are copied into a larger array leaving a gap at index. Example: size 3, insert at 1,
        // moves elements 1 and 2 to slots 2 and 3.
        if (size < capacity) {
            System.arraycopy(elements, index, elements, next, this.size - index);
        } else {
            Object[] grown = new Object[ArrayGrowth.newCapacity(capacity, 3, 2, length, 10)];
            System.arraycopy(this.array, 0, grown, 0, index);
            System.arraycopy(this.array, index, grown, next, this.size - index);
            this.array = grown;
        }
        this.array[index] = element;
        this.size++;
        this.modCount += length;
    }

    @Override
    public final boolean add(Object element) {
        int newSize;
        ensureMutable();
        int currentSize = this.size;
        Object[] elements = this.array;
        // Grows only when every slot is used; otherwise the element goes straight into slot size.
        if (currentSize == elements.length) {
            newSize = ArrayGrowth.newCapacity(elements.length, 3, 2, 1, 10);
            this.array = Arrays.copyOf(elements, newSize);
        }
        Object[] target = this.array;
        int position = this.size;
        this.size = position + 1;
        target[position] = element;
        this.modCount++;
        return true;
    }

    public final void ensureIndexInRange(int index) {
        if (index < 0) {
            Exceptions.indexOutOfBounds(ProtoUtil.join(index, this.size, "Index:", ", Size:"));
        }
        if (index >= this.size) {
            Exceptions.indexOutOfBounds(ProtoUtil.join(index, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // Lists without RandomAccess go to the superclass comparison, since the loops below index
        // into the other list.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }
        List other = (List) o;
        int length = this.size;
        if (length != other.size()) {
            return false;
        }
        if (o instanceof ImmutableObjectList) {
            ImmutableObjectList immutableObjectList = (ImmutableObjectList) o;
            for (int i = 0; i < length; i++) {
                if (!this.array[i].equals(immutableObjectList.array[i])) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                if (!this.array[i].equals(other.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return this.array[index];
    }

    @Override
    public final int hashCode() {
        int length = this.size;
        int intNumber = 1;
        for (int i = 0; i < length; i++) {
            // Same formula as List.hashCode: for a single element with hash 97 the result is 31 +
            // 97 = 128.
            intNumber = (intNumber * 31) + this.array[i].hashCode();
        }
        return intNumber;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        Object oldValue = this.array[index];
        int currentSize = this.size;
        // Removing the last element needs no shift; otherwise the size - index - 1 elements after
        // it move left one slot, so size 4 with index 1 moves two elements.
        if (index < currentSize - 1) {
            Object[] elements = this.array;
            System.arraycopy(elements, index + 1, elements, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return oldValue;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        ensureIndexInRange(index);
        Object oldValue = this.array[index];
        this.array[index] = element;
        // set also increments modCount, though the size does not change.
        this.modCount++;
        return oldValue;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
