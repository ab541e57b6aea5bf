/*
 * Live view of the elements present in both of two sets; every mutator throws
 * UnsupportedOperationException, and all queries read the current contents of both sets. contains
 * and containsAll need a match in both sets, isEmpty asks whether the sets are disjoint, and sc6
 * does the iteration. estimateSize gives a cheap upper bound, size counts exactly, and equals uses
 * both.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class SetIntersection extends AbstractSet {
    public final Set first;
    public final Set second;

    public SetIntersection(Set set, Set set2) {
        this.first = set;
        this.second = set2;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * The bound is the smaller of the two sizes, recursing into nested intersections instead of
     * counting them, so {1,2,3} with {3,4} gives 2 although only one element is shared.
     */
    public final int estimateSize() {
        Set set = this.first;
        int size = set instanceof SetIntersection ? ((SetIntersection) set).estimateSize() : set.size();
        Set set2 = this.second;
        return Math.min(size, set2 instanceof SetIntersection ? ((SetIntersection) set2).estimateSize() : set2.size());
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        if (this.first.contains(obj) && this.second.contains(obj)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return (!this.first.containsAll(collection) || !this.second.containsAll(collection)) ? false : true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        boolean z = set instanceof SetIntersection;
        // For another intersection only its upper bound is known and size stays 0; for a plain set
        // both numbers are its exact size.
        int estimateSize = z ? ((SetIntersection) set).estimateSize() : set.size();
        if (estimateSize < 0) {
            return false;
        }
        int size = z ? 0 : set.size();
        // If this view's upper bound is below the other set's exact size, the sets cannot be
        // equal: a bound of 2 against a set of 3 returns false without iterating.
        if (estimateSize() < size) {
            return false;
        }
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            try {
                if (set.contains(it.next())) {
                    i++;
                } else {
                    return false;
                }
            } catch (NullPointerException e) {
                // A set that rejects the element's type or a null counts as a mismatch rather than
                // letting the exception through.
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        // Every element was found, and the count matches the other's size or bound; {1,2} against
        // {1,2} counts 2 and returns true.
        if (i == estimateSize) {
            return true;
        }
        if (i < size) {
            return false;
        }
        // Otherwise the other set is walked, and finding more than i elements in it means it holds
        // one this view lacks.
        Iterator it2 = set.iterator();
        int i2 = 0;
        do {
            if (!it2.hasNext()) {
                return true;
            }
            it2.next();
            i2++;
        } while (i2 <= i);
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return Collections.disjoint(this.second, this.first);
    }

    @Override
    public final Iterator iterator() {
        return new sc6(this, this.first, this.second);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // The exact size costs one contains call on second for each element of first.
        Iterator it = this.first.iterator();
        int i = 0;
        int mask = 4 | 0;
        while (it.hasNext()) {
            Object next = it.next();
            if (this.second.contains(next)) {
                i++;
            }
        }
        return i;
    }

}
