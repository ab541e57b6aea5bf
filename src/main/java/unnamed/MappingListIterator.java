/*
 * Exposes a backing ListIterator whose returned elements pass through a function held by the
 * wrapped list. Movement and index queries go straight to the backing iterator, while previous is
 * mapped through map. The mode chosen at construction decides which wrapper type the source list
 * is cast to in order to reach that function. Adding and setting always throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

/**
 * A ListIterator that wraps another ListIterator and applies a transformation to its elements;
 * adding and setting elements are not supported.
 */
public final class MappingListIterator extends IndexedIterator implements ListIterator {
    /**
     * Mode 0 reads the function from a RandomAccessWrapper source; any other value reads it from a
     * CollectionWrapper source.
     */
    public final int mode;
    public final AbstractList source;

    public MappingListIterator(AbstractList source, ListIterator iterator, int mode) {
        super(iterator, 0);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object map(Object from) {
        // The source must be the wrapper type matching mode, otherwise the cast fails with
        // ClassCastException.
        switch (mode) {
            case 0:
                return ((BoundFunction) ((RandomAccessWrapper) source).function).apply(from);

            default:
                return ((BoundFunction) ((CollectionWrapper) source).function).apply(from);
        }
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) backingIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) backingIterator).nextIndex();
    }

    @Override
    public final Object previous() {
        // Backward steps are mapped just like forward ones, so both directions return transformed
        // elements.
        return map(((ListIterator) backingIterator).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) backingIterator).previousIndex();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
