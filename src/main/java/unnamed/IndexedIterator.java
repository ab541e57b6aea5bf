/*
 * A two-way list iterator over a fixed size, where a subclass supplies only getItem. position is
 * the cursor between elements, running from 0 to size as in ListIterator.
 */
package unnamed;

import java.util.NoSuchElementException;

/** Walks the positions 0 to size - 1 in both directions, reading each element with getItem. */
public abstract class IndexedIterator extends ReadOnlyListIterator {
    public final int size;
    public int position;

    public IndexedIterator(int size, int position) {
        // position equal to size is allowed and places the cursor after the last element; for
        // example, size 3 and position 3 make hasNext false at once.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index (" + position + ") must be between 0 and size (" + size + ")");
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object getItem(int index);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor and then steps past it, while previous steps back first. So next
        // followed by previous returns the same element.
        return getItem(this.position++);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return getItem(--this.position);
    }

    @Override
    public final int previousIndex() {
        // Gives -1 when the cursor is at the start.
        return this.position - 1;
    }
}
