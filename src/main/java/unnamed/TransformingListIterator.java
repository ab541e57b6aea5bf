/*
 * ListIterator view whose previous() passes elements through the mapper of the wrapping list,
 * while positions and hasPrevious come straight from the backing iterator. mode picks how source
 * is cast: 0 as RandomAccessWrapper, any other value as CollectionWrapper. add and set always
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformingListIterator extends IndexedIterator implements ListIterator {
    public final int mode;
    public final AbstractList source;

    public TransformingListIterator(AbstractList source, ListIterator listIterator, int mode) {
        super(listIterator, 1);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object transform(Object input) {
        // A source of the other wrapper type fails here with ClassCastException.
        switch (this.mode) {
            case 0: {
                return ((MappingFunction) ((RandomAccessWrapper) source).mapper).apply(input);
            }
            default: {
                return ((MappingFunction) ((CollectionWrapper) source).mapper).apply(input);
            }
        }
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) backing).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) backing).nextIndex();
    }

    @Override
    public final Object previous() {
        return transform(((ListIterator) backing).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) backing).previousIndex();
    }

    @Override
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
