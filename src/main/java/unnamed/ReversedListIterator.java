/*
 * Gives a reversed ListIterator view over a ReversedList by mapping every forward move onto a
 * backward move of the delegate, and the reverse. Indexes are converted through the parent's
 * reversePosition. lastMoved records whether the latest call moved the cursor, and remove and set
 * are checked against it.
 */
package unnamed;

import java.util.ListIterator;

// Walks the backing iterator in the opposite direction.
public final class ReversedListIterator<E> implements ListIterator<E> {
    public final ListIterator<E> delegate;
    public final ReversedList parent;
    public boolean lastMoved;

    public ReversedListIterator(ReversedList parent, ListIterator<E> delegate) {
        this.parent = parent;
        this.delegate = delegate;
    }

    @Override // java.util.ListIterator
    public void add(E e) {
        this.delegate.add(e);
        // The delegate's add leaves its cursor after the new element, and stepping back puts it
        // before it. In the reversed view the element then sits just behind the cursor, and next()
        // returns what it would have returned anyway.
        this.delegate.previous();
        this.lastMoved = false;
    }

    @Override // java.util.ListIterator
    public boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator
    public boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public E next() {
        ListIterator<E> delegate = this.delegate;
        if (delegate.hasPrevious()) {
            this.lastMoved = true;
            return delegate.previous();
        }
        // With no earlier element in the delegate, TransportComponentProvider.throwNoSuchElement()
        // is called instead of moving, and lastMoved is left unchanged.
        TransportComponentProvider.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public int nextIndex() {
        return this.parent.reversePosition(this.delegate.nextIndex());
    }

    @Override // java.util.ListIterator
    public E previous() {
        ListIterator<E> delegate = this.delegate;
        if (delegate.hasNext()) {
            this.lastMoved = true;
            return delegate.next();
        }
        TransportComponentProvider.throwNoSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public int previousIndex() {
        // In the reversed view, as in any ListIterator, the previous index is one below the next
        // index.
        return nextIndex() - 1;
    }

    @Override // java.util.ListIterator
    public void remove() {
        Checks.checkRemoveState("no calls to next() since the last call to remove()", this.lastMoved);
        this.delegate.remove();
        // Clearing lastMoved makes a second remove() without another move fail the check. set()
        // does not clear it, so repeated set calls after one move are allowed.
        this.lastMoved = false;
    }

    @Override // java.util.ListIterator
    public void set(E e) {
        Checks.checkSetState(this.lastMoved);
        this.delegate.set(e);
    }
}
