/*
 * Array-backed, random-access list of objects: live elements sit in elements[0..size), and spare
 * slots past size let add append without reallocating. Every mutator first calls ensureMutable,
 * then checks the index through ensureIndexInRange or its own bounds test, shifts entries with
 * System.arraycopy and bumps modCount. A full array is replaced by one whose length comes from
 * ArrayGrowth.grow. equals and hashCode cover only the live elements.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty instance, constructed with isModifiable false over the shared empty array.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(ObjectArrayList.EMPTY_ARRAY, 0, false);

    /** Backing array; entries at and after {@link #size} are unspecified. */
    public Object[] elements;

    /** Number of live elements. */
    public int size;

    public ObjectArrayList(Object[] objects, int size, boolean isModifiable){
        super(isModifiable);

        this.elements = objects;
        this.size = size;
    }

    /**
     * Returns a new mutable copy of this list with {@code capacity} slots.
     */
    @Override
    public final MutableList mutableCopyWithCapacity(final int capacity) {
        // A capacity below size would drop live elements, so it is refused; if Assertions.fail
        // returns, the caller gets null.
        if (capacity < this.size) {
            Assertions.fail();
            return null;
        }
        // Capacity 0 is reachable only when size is 0, and it reuses the shared empty array
        // instead of allocating.
        return new ObjectArrayList(
                capacity == 0
                    ? ObjectArrayList.EMPTY_ARRAY
                    : Arrays.copyOf(this.elements,capacity),
                this.size,
                true);
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // index may equal size, which appends; for size 3 the valid indexes are 0 to 3.
        if (index >= 0 && index <= this.size) {
            int oldSize = this.size;
            int backingSize = this.elements.length;

            if(oldSize < backingSize) {
                // With spare room, the tail [index, size) moves one slot right in place. Otherwise
                // a grown array is filled by two copies that leave the gap at index.
                System.arraycopy(this.elements, index, this.elements, index + 1, oldSize - index);
            } else {
                Object[] newArr = new Object[ArrayGrowth.grow(backingSize, 3, 2, 1, 10)];
                System.arraycopy(this.elements, 0, newArr, 0, index);
                System.arraycopy(this.elements, index, newArr, index + 1, this.size - index);
                this.elements = newArr;
            }

            this.elements[index] = element;
            ++this.size;
            ++this.modCount;
            return;
        }
        Exceptions.throwIt(makeOutOfBoundsMessage(index));
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        int oldCapacity = this.elements.length;
        // The array grows only when every slot is taken.
        if (size == oldCapacity) {
            this.elements = Arrays.copyOf(this.elements,ArrayGrowth.grow(oldCapacity, 3, 2, 1, 10));
        }
        this.elements[size++] = element;
        this.modCount++;

        return true;
    }

    /** Throws if {@code idx} is not a valid live-element index. */
    public final void ensureIndexInRange(int idx) {
        if(idx < 0 || idx >= this.size) {
            Exceptions.throwIt(makeOutOfBoundsMessage(idx));
        }
    }

    public final String makeOutOfBoundsMessage(int idx) {
        int currSize = this.size;
        // Presized for the two fixed texts, "Index:" (6) plus ", Size:" (7), and both numbers;
        // index 5 in size 3 gives "Index:5, Size:3".
        StringBuilder messageBuilder = new StringBuilder(String.valueOf(idx).length() + 13 + String.valueOf(currSize).length());
        messageBuilder.append("Index:");
        messageBuilder.append(idx);
        messageBuilder.append(", Size:");
        messageBuilder.append(currSize);
        return messageBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        if(!(object instanceof List)) {
            return false;
        }
        // Lists without RandomAccess go to the inherited equals, since the loops below rely on
        // cheap get calls.
        if(!(object instanceof RandomAccess)) {
            return super.equals(object);
        }
        List list = (List)object;
        int currentSize = this.size;
        if(currentSize != list.size()) {
            return false;
        }
        // Another ObjectArrayList is compared through its array directly, skipping the bounds
        // check in its get.
        if(object instanceof ObjectArrayList) {
            ObjectArrayList other = (ObjectArrayList)object;

            for (int pos = 0; pos < currentSize; pos++) {
                if (!this.elements[pos].equals(other.elements[pos])) {
                    return false;
                }
            }

            return true;
        }
        for (int pos = 0; pos < currentSize; pos++) {
            if (!this.elements[pos].equals(list.get(pos))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        this.ensureIndexInRange(index);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        int currentSize = this.size;
        int hash = 1;
        for(int i = 0; i < currentSize; ++i) {
            // Same formula as java.util.List.hashCode for non-null elements: for [a, b] it is 31 *
            // (31 + a.hashCode()) + b.hashCode(), so equal lists hash alike.
            hash = hash * 31 + this.elements[i].hashCode();
        }
        return hash;
    }

    @Override
    public final Object remove(int index) {
        this.ensureMutable();
        this.ensureIndexInRange(index);
        Object[] arr = this.elements;
        Object removed = arr[index];
        int currentSize = this.size;

        // Removing the last element needs no shift. The slot past the new size keeps its old
        // reference, which the field's rule leaves unspecified.
        if(index < currentSize - 1) {
            System.arraycopy(arr, index + 1, arr, index, currentSize - index - 1);
        }

        --this.size;
        ++this.modCount;
        return removed;
    }

    @Override
    public final Object set(int index, Object obj){
        ensureMutable();
        ensureIndexInRange(index);
        Object[] backing = elements;

        Object replacedElement = backing[index];
        backing[index] = obj;
        // set also counts as a modification here, although the size is unchanged.
        modCount++;

        return replacedElement;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
