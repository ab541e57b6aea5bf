/*
 * Immutable set backed by two arrays: elements holds the members in iteration order, and table is
 * an open-addressed hash table with linear probing used only for membership tests. The hash code,
 * mask and size are passed in, so whoever builds the arrays must keep them consistent. Iteration
 * goes through an array-backed list that is created on first use and cached.
 */
package unnamed;

import java.util.Iterator;

public final class HashedImmutableSet extends AbstractImmutableCollection {
    public final transient int hash;
    /**
     * Index mask into table: contains needs it to be below the table length (for example length 8,
     * mask 7), and needs at least one null slot, since probing stops only on null or a match.
     */
    public final transient int mask;
    public final transient int size;
    public final transient Object[] elements;
    public final transient Object[] table;
    public static final Object[] EMPTY_ARRAY = new Object[0];

    // the empty singleton instance
    public static final HashedImmutableSet EMPTY = new HashedImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public HashedImmutableSet(int hash, int mask, int size, Object[] elements, Object[] table) {
        super(2);
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] dest) {
        // Copies the first size elements to the start of dest, which must have room for them, and
        // returns how many were written.
        System.arraycopy(elements, 0, dest, 0, size);
        return size;
    }

    @Override
    public final int length() {
        return size;
    }

    @Override
    public final boolean contains(Object o) {
        // Null is never a member, so it is rejected before hashCode is called on it.
        if (o == null) return false;
        final Object[] table = this.table;
        // The empty instance has a zero-length table, so it returns here before masking would
        // index slot 0 of an empty array.
        if (table.length == 0) {
            return false;
        }
        final int mask = this.mask;
        // spread the hash code before masking it into the open-addressed table
        int index = (int) (Integer.rotateLeft((int) (o.hashCode() * -862048943L), 15) * 461845907L) & mask;
        for (;;) {
            Object value = table[index];
            if (value == null) {
                return false;
            }
            if (value.equals(o)) {
                return true;
            }
            // Linear probing wraps through the mask; with mask 7, index 7 moves on to slot 0.
            index = index + 1 & mask;
        }
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final Object[] getElements() {
        return elements;
    }

    @Override
    public final Iterator iterator() {
        // The list wrapping elements is built once and stored in the inherited cachedList, and an
        // empty set uses the shared empty list; this is unsynchronized, so concurrent first calls
        // may each build their own.
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            ListIteratorBase sharedIterator = BaseImmutableList.SHARED_ITERATOR;
            int size = this.size;
            if (size == 0) {
                list = ArrayImmutableList.EMPTY;
            } else {
                list = new ArrayImmutableList(elements, size);
            }
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return size;
    }
}
