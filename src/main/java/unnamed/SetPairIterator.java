/*
 * Yields the union of two sets with no repeats. hasNext fetches the next element into pending
 * ahead of time, skipping any second-set element the first set contains. next then hands that
 * element out.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** Iterates a SetPairView: every element of the first set, then the second set's others. */
public final class SetPairIterator implements Iterator {
    public final SetPairView view;
    public final Set first;
    public final Iterator firstIterator;
    public final Iterator secondIterator;
    public Object pending;
    public boolean hasPending;

    public SetPairIterator(SetPairView view, Set first, Set second) {
        this.view = view;
        this.first = first;
        this.firstIterator = first.iterator();
        this.secondIterator = second.iterator();
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls must not advance past an element that is already fetched.
        if (hasPending) {
            return true;
        }
        if (firstIterator.hasNext()) {
            pending = firstIterator.next();
            hasPending = true;
            return true;
        }
        while (secondIterator.hasNext()) {
            Object element = secondIterator.next();
            // This skip keeps an element found in both sets from appearing twice; for example,
            // {a,b} and {b,c} give a, b, c.
            if (!first.contains(element)) {
                pending = element;
                hasPending = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Cleared so that the following hasNext fetches a fresh element.
        hasPending = false;
        return pending;
    }
}
