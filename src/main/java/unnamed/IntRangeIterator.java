/*
 * Iterates boxed ints from start toward end by a fixed step, counting up or down by the sign of
 * step, and finishes after yielding end itself.
 */
package unnamed;

import java.util.Iterator;

public final class IntRangeIterator implements Iterator, KIterator {
    public final int step;
    public final int end;
    public boolean hasRemaining;
    public int current;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean hasRemaining = true;
        // A range is empty when start already lies past end in the step direction, for example
        // start 5, end 3, step 1; current is then parked at end with hasRemaining false.
        if (this.step > 0 ? start > end : start < end) {
            hasRemaining = false;
        }
        this.hasRemaining = hasRemaining;
        this.current = hasRemaining ? start : end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final Object next() {
        int next = this.current;
        // Reaching end yields it once and clears hasRemaining, so 0 to 6 by 2 yields 0, 2, 4, 6; a
        // further call at end throws through the provider helper.
        if (next == this.end) {
            if (!this.hasRemaining) {
                TransportComponentProvider.throwNoSuchElement();
                return null;
            }
            this.hasRemaining = false;
        } else {
            this.current = this.step + next;
        }
        return Integer.valueOf(next);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
