/*
 * Presents the range from start up to end of a parent AbstractIntList as a list of its own. Each
 * indexed read or write adds start to the caller's index and forwards to the parent, so index 0
 * here is parent index start. end is an absolute parent index, and size() is end minus start. Each
 * method that adds or removes elements through this view moves end by the same count, keeping
 * size() in step with those changes.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.Spliterator;

public class IntSubList extends AbstractIntList implements Serializable, RandomAccess {

    public final AbstractIntList parent;
    public final int start;
    /**
     * Mutable because inserts and removals through the view shift the end of the range, while
     * start stays fixed.
     */
    public int end;

    public IntSubList(AbstractIntList parent, int start, int end) {
        super(0);
        this.parent = parent;
        this.start = start;
        this.end = end;
    }


    public IntSpliterator intSpliterator() {
        // With a parent, the spliterator walks the parent's elements from start to end directly;
        // without one it walks this list.
        return this.parent != null ? new IntListSpliterator(this.parent, this.start, this.end) : new IntListSpliterator(this);
    }

    @Override
    public final boolean add(int value) {
        // Because end is already a parent index, appending inserts just past the view's last
        // element; for start 2 and end 5 the value goes to parent index 5 and end becomes 6.
        this.parent.insert(this.end, value);
        this.end++;
        return true;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        this.ensureIndex(index);
        // end grows by the collection's size as measured before the parent insert runs.
        this.end += collection.size();
        return this.parent.addAll(this.start + index, collection);
    }

    @Override
    public final boolean removeValue(int value) {
        // The position found is relative to this view, so start is added before removing from the
        // parent; only the first match is removed.
        int position = this.indexOfInt(value);
        if (position == -1) {
            return false;
        } else {
            --this.end;
            this.parent.removeAt(this.start + position);
            return true;
        }
    }

    @Override
    public final void insert(int index, int value) {
        this.ensureIndex(index);
        this.parent.insert(this.start + index, value);
        ++this.end;
    }

    @Override
    public final boolean insertAll(int index, IntCollection collection) {
        this.ensureIndex(index);
        this.ensureIndex(index);
        IntIterator iterator = collection.intIterator();
        // The result is true exactly when the collection has at least one element. Each element
        // goes through insert, which shifts the parent index by start and grows end by one.
        boolean changed = iterator.hasNext();

        while (iterator.hasNext()) {
            this.insert(index++, iterator.nextInt());
        }

        return changed;
    }

    @Override
    public final Iterator iterator() {
        return this.listIteratorAt(0);
    }

    @Override
    public final IntIterator intIterator() {
        return this.listIteratorAt(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIteratorAt(0);
    }

    @Override
    public final void copyElements(int index, int offset, int length, int[] array) {
        this.ensureIndex(index);
        // Rejects copies running past the view; with size 3, index 1 and length 3 give an end of 4
        // and throw.
        if (index + length > this.size()) {
            int size = this.size();
            throw new IndexOutOfBoundsException("End index (" + (index + length) + ") is greater than list size (" + size + ")");
        } else {
            this.parent.copyElements(this.start + index, offset, length, array);
        }
    }

    @Override
    public int getInt(int index) {
        // The index is checked against this view, not the parent, before it is shifted by start.
        this.ensureRestrictedIndex(index);
        return this.parent.getInt(this.start + index);
    }

    @Override
    public MutableIntIterator listIteratorAt(int index) {
        this.ensureIndex(index);
        return (this.parent != null ? new IntArrayIterator(this, index, 0) : new SubListIterator(this, this.parent.listIteratorAt(this.start + index)));
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast to List, so a non-List argument throws ClassCastException.
        return super.compareToList((List) o);
    }

    @Override
    public final void removeRange(int start, int end) {
        this.ensureIndex(start);
        this.ensureIndex(end);
        // Both bounds are shifted into parent coordinates; for start 2, removing 1 to 3 removes
        // parent 3 to 5 and end drops by 2.
        this.parent.removeRange(this.start + start, this.start + end);
        this.end -= end - start;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public Spliterator spliterator() {
        return this.intSpliterator();
    }

    @Override
    public final List subList(int from, int to) {
        // from and to are relative to this view, so the nested sublist has this view as its parent
        // and further shifts its indices by this view's start.
        this.ensureIndex(from);
        this.ensureIndex(to);
        if (from <= to) {
            return new IntSubList(this, from, to);
        }
        RangeErrors.throwIllegalRange(from, to, ") is greater than end index (", ")", "Start index (");
        // Reached only if throwIllegalRange returns normally.
        return null;
    }

    @Override
    public final int removeAt(int index) {
        this.ensureRestrictedIndex(index);
        // end shrinks before the parent removal, so the view covers one element fewer.
        --this.end;
        return this.parent.removeAt(this.start + index);
    }

    @Override
    public final int setInt(int index, int value) {
        this.ensureRestrictedIndex(index);
        return this.parent.setInt(this.start + index, value);
    }

    @Override
    public final void copyRange(int index, int length, int[] array) {
        this.ensureIndex(index);
        // Only the start index is checked here; length is passed to the parent unchanged.
        this.parent.copyRange(this.start + index, length, array);
    }
}
