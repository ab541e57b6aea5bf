/*
 * Immutable set backed by two arrays: elements keeps insertion order for copying, iteration and
 * list views, while table is an open-addressed hash table that contains probes linearly. The hash
 * code and the mask used to wrap probe indexes are computed by the caller and passed in; EMPTY
 * uses zero-length arrays for both.
 */
package unnamed;

public final class ImmutableHashSet extends FallbackSupplier {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final ImmutableHashSet EMPTY = new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient Object[] elements;
    public final transient int size;
    public final transient int mask;
    public final transient Object[] table;
    public final transient int hash;

    public ImmutableHashSet(final int hash, final int mask, final int size, final Object[] elements, final Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyInto(final Object[] array) {
        final Object[] elements = this.elements;
        final int size = this.size;
        // Copies only the first size entries into the caller's array from index 0, so that array
        // needs at least size slots.
        System.arraycopy(elements, 0, array, 0, size);
        return size;
    }

    @Override
    public final boolean contains(final Object o) {
        if (o != null) {
            final Object[] table = this.table;
            // A zero-length table means the set is empty, and skipping here avoids indexing into
            // it.
            if (table.length != 0) {
                // Probing starts at the spread hash and moves one slot per step, and the mask
                // wraps the index; with mask 7, index 8 becomes 0. The loop stops only at a null
                // slot or a match, so the table must keep at least one empty slot.
                for (int i = TypeIndexer.spreadHash(o); true; ++i) {
                    i &= mask;
                    final Object o2 = table[i];
                    if (o2 == null) {
                        break;
                    }
                    if (o2.equals(o)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalLength() {
        return size;
    }

    @Override
    public final int internalOffset() {
        // The elements array is always used from index 0, so there is never an offset.
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final ReadOnlyIterator iterator() {
        return listView().listIterator(0);
    }

    @Override
    public final ImmutableList2 asList() {
        return ImmutableList2.fromArray(elements, size);
    }

    @Override
    public final int size() {
        return size;
    }
}
