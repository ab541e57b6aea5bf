/*
 * Provides the shared read-only List behaviour for array-backed immutable lists. The factory
 * methods put their inputs into an Object array, reject null elements, and wrap the array through
 * createFromArray, which returns the shared EMPTY list for size zero. Reads go through size() and
 * get(i) from subclasses, so contains, indexOf, equals, hashCode and iteration all work by index.
 * Every mutator throws UnsupportedOperationException, and sub-lists and iterators are built around
 * this list instead of copying it.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Shared iterator that listIterator returns for any empty list, so empty lists never allocate
     * one.
     */
    public static final ListWindowAdapter EMPTY_ITERATOR = new ListWindowAdapter(ArrayImmutableList.EMPTY, 0);

    /**
     * Each fixed-arity of builds an exact-size array, checks every slot for null, then wraps that
     * array without a further copy.
     */
    public static ArrayImmutableList of(Object element) {
        Object[] array = {element};
        Checks2.checkElementsNotNull(array, 1);
        return createFromArray(array, 1);
    }

    public static ArrayImmutableList of(Object element1, Object element2) {
        Object[] array = {element1, element2};
        Checks2.checkElementsNotNull(array, 2);
        return createFromArray(array, 2);
    }

    public static ArrayImmutableList of(Long element1, Long element2, Long element3, Long element4, Long element5) {
        Object[] array = {element1, element2, element3, element4, element5};
        Checks2.checkElementsNotNull(array, 5);
        return createFromArray(array, 5);
    }

    /**
     * Takes twelve fixed arguments plus varargs. For example, 3 extras give a 15-slot array, with
     * the extras copied into slots 12 to 14 before the null check covers all 15.
     */
    public static ArrayImmutableList of(Object element1, Object element2, Object element3, Object element4, Object element5, Object element6, Object element7, Object element8, Object element9, Object element10, Object element11, Object element12, Object... others) {
        int size = others.length + 12;
        Object[] array = new Object[size];
        array[0] = element1;
        array[1] = element2;
        array[2] = element3;
        array[3] = element4;
        array[4] = element5;
        array[5] = element6;
        array[6] = element7;
        array[7] = element8;
        array[8] = element9;
        array[9] = element10;
        array[10] = element11;
        array[11] = element12;
        System.arraycopy(others, 0, array, 12, others.length);
        Checks2.checkElementsNotNull(array, size);
        return createFromArray(array, size);
    }

    /**
     * An immutable input is returned as its list form, but a partial view is first copied into a
     * new array of its own size. Any other collection's toArray result is kept by that collection
     * under no reference, so it is wrapped after the null check.
     */
    public static ImmutableListBase copyOf(Collection elements) {
        if (elements instanceof ImmutableCollectionBase) {
            ImmutableListBase list = ((ImmutableCollectionBase) elements).asList();
            if (list.isPartialView()) {
                Object[] array = list.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
                return createFromArray(array, array.length);
            }
            return list;
        }
        Object[] array2 = elements.toArray();
        Checks2.checkElementsNotNull(array2, array2.length);
        return createFromArray(array2, array2.length);
    }

    public static ArrayImmutableList copyOfArray(Object[] array) {
        if (array.length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        // Cloned so that later writes to the caller's array cannot change the list.
        Object[] copy = (Object[]) array.clone();
        Checks2.checkElementsNotNull(copy, copy.length);
        return createFromArray(copy, copy.length);
    }

    /**
     * Takes the array as-is without copying, and only the first size slots count. Size 0 always
     * yields the shared EMPTY instance.
     */
    public static ArrayImmutableList createFromArray(Object[] array, int size) {
        if (size == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new ArrayImmutableList(array, size);
    }

    @Override // java.util.List
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ImmutableCollectionBase
    public final ReadOnlyIterator unmodifiableIterator() {
        return listIterator(0);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    /**
     * Follows the List contract: same size and pairwise-equal elements in order. RandomAccess
     * lists are compared by index, and others are walked with an iterator. The final check rejects
     * a list that still has elements left.
     */
    @Override // java.util.List, java.util.Collection
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List<?> that = (List) object;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        if (that instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Objects.equals(get(i), that.get(i))) {
                    return false;
                }
            }
            return true;
        }
        ReadOnlyListIterator ourIterator = listIterator(0);
        Iterator<?> herIterator = that.iterator();
        while (ourIterator.hasNext()) {
            if (!herIterator.hasNext() || !Objects.equals(ourIterator.next(), herIterator.next())) {
                return false;
            }
        }
        return !herIterator.hasNext();
    }

    @Override // unnamed.ImmutableCollectionBase
    public final ImmutableListBase asList() {
        return this;
    }

    @Override // java.util.List, java.util.Collection
    public final int hashCode() {
        int hashCode = 1;
        int n = size();
        for (int i = 0; i < n; i++) {
            hashCode = (hashCode * 31) + get(i).hashCode();
        }
        return hashCode;
    }

    /**
     * Copies the elements into dst starting at offset and returns the next free index; for
     * example, 3 elements at offset 2 fill dst[2..4] and return 5. dst must have room for all of
     * them.
     */
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int i = 0;
        int size = size();
        while (true) {
            if (i >= size) {
                return -1;
            }
            if (!obj.equals(get(i))) {
                i++;
            } else {
                return i;
            }
        }
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator(0);
    }

    /**
     * checkPositionIndexes throws IndexOutOfBoundsException unless 0 <= fromIndex <= toIndex <=
     * size. For size 5, subList(0,5) returns this, subList(2,2) returns EMPTY, and subList(1,4)
     * wraps 3 elements starting at offset 1.
     */
    @Override // java.util.List
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new OffsetSubList(this, fromIndex, length);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int i = size() - 1;
        while (true) {
            if (i < 0) {
                return -1;
            }
            if (!obj.equals(get(i))) {
                i--;
            } else {
                return i;
            }
        }
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final ListWindowAdapter listIterator(int index) {
        // index may equal size(), which gives an iterator positioned at the end.
        Preconditions.checkPositionIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ListWindowAdapter(this, index);
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
