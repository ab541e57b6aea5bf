/*
 * Abstract read-only, random-access list base. copyOf and copyCollection build array-backed lists,
 * and they reuse an existing immutable list unless it is a partial view. Every mutator throws.
 * equals and hashCode follow the List rules over get(i), and subList and reverse return wrappers
 * over this list instead of copies.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList2 extends ImmutableCollectionBase implements List, RandomAccess {
	/**
	 * listIterator returns this one shared iterator for every empty list.
	 */
	public static final ImmutableListIterator emptyListIterator = new ImmutableListIterator(ArrayImmutableList.EMPTY, 0);

	public static ArrayImmutableList fromArray(Object[] dest, int destOff) {
		// destOff is the count of leading slots in use; a count of zero gives the shared EMPTY
		// list.
		if (destOff == 0) return ArrayImmutableList.EMPTY;
		return new ArrayImmutableList(dest, destOff);
	}

	public static ImmutableList2 copyOf(Iterable elements) {
		// Collections go through toArray; any other iterable is walked by its iterator.
		if (elements instanceof Collection)
			return copyCollection((Collection)elements);
		Iterator it = elements.iterator();
		if (!it.hasNext())
			return ArrayImmutableList.EMPTY;
		Object t0 = it.next();
		// A single element skips the builder, but its null check is still applied.
		if (!it.hasNext()) {
			Object[] single = {t0};
			NumberFormatter.checkElementsNotNull(single, 1);
			return fromArray(single, 1);
		}
		ListBuilder builder = new ListBuilder(4);
		builder.add(t0);
		while (it.hasNext())
			builder.add(it.next());
		return builder.build();
	}
	public static ImmutableList2 copyCollection(
		Collection collection
	) {
		if (collection instanceof ImmutableCollectionBase) {
			ImmutableList2 list = ((ImmutableCollectionBase)collection).toImmutableList();
			// A partial view is swapped for a list over the array returned by its toArray, instead
			// of being returned as is.
			if (list.isPartialView()) {
				Object[] toWrap = list.toArray(EMPTY_ARRAY);
				list = fromArray(toWrap, toWrap.length);
			}
			return list;
		}
		Object[] dest = collection.toArray();
		// Null elements are rejected before the array is wrapped.
		NumberFormatter.checkElementsNotNull(dest, dest.length);
		return fromArray(dest, dest.length);
	}

	@Override public final void add(int index, Object element) {
		throw new UnsupportedOperationException();
	}
	@Override public final boolean addAll(
		int index, Collection newElements
	) {
		throw new UnsupportedOperationException();
	}
	@Override public final ImmutableList2 toImmutableList() {
		return this;
	}
	/**
	 * dst needs at least size() slots, and the return value is the number written.
	 */
	@Override public int copyIntoArray(Object[] dst) {
		int size = size();
		for (int i = 0; i < size; i++)
			dst[i] = get(i);
		return size;
	}
	@Override public boolean contains(Object object) {
		return indexOf(object) >= 0;
	}
	@Override public final boolean equals(Object object) {
		if (object == this) return true;
		if (!(object instanceof List)) return false;
		List list = (List)object;
		int wrapSize = size();
		if (wrapSize != list.size())
			return false;
		// RandomAccess lists are compared by index; other lists are walked with two iterators in
		// step, stopping false at the first mismatch.
		if (list instanceof RandomAccess) {
			for (int i = 0; i < wrapSize; i++) {
				if (!Objects2.equal(get(i), list.get(i)))
					return false;
			}
			return true;
		}
		Iterator itr1 = iterator();
		Iterator itr2 = list.iterator();
		do {
			if (!itr1.hasNext())
				return !itr2.hasNext();
		} while (itr2.hasNext() && Objects2.equal(itr1.next(), itr2.next()));
		return false;
	}
	@Override public final int hashCode() {
		int hashCode = 1;
		int size = size();
		for (int i = 0; i < size; i++)
			hashCode = ~~(31 * hashCode + get(i).hashCode());
		return hashCode;
	}
	@Override public final ReadOnlyIterator unmodifiableIterator() {
		return listIterator(0);
	}
	@Override public int indexOf(Object object) {
		// Null is never found.
		if (object == null) return -1;
		int size = size();
		for (int i = 0; i < size; i++) {
			if (object.equals(get(i)))
				return i;
		}
		return -1;
	}
	@Override public Iterator iterator() {
		return listIterator(0);
	}
	@Override public int lastIndexOf(Object object) {
		if (object == null) return -1;
		for (int i = size()-1; i >= 0; i--) {
			if (object.equals(get(i)))
				return i;
		}
		return -1;
	}
	@Override public ListIterator listIterator() {
		return listIterator(0);
	}
	@Override public final ImmutableListIterator listIterator(int start) {
		// start may equal size(), which places the iterator past the last element.
		Checks.checkPositionIndex(start, size());
		if (isEmpty())
			return emptyListIterator;
		return new ImmutableListIterator(this, start);
	}
	public ImmutableList2 reverse() {
		// A list of zero or one element is its own reverse.
		if (size() <= 1) return this;
		return new ReversedImmutableList(this);
	}
	@Override public ImmutableList2 subList(int fromIdx, int toIdx) {
		Checks.checkPositionIndexes(fromIdx, toIdx, size());
		int wrapSize = toIdx - fromIdx;
		// For example, subList(2,5) on a list of 10 elements wraps offset 2 and length 3; the full
		// range gives this list, and an empty range gives EMPTY.
		if (wrapSize == size())	return this;
		if (wrapSize == 0)		return ArrayImmutableList.EMPTY;
		return new SubImmutableList(this, fromIdx, wrapSize);
	}
	@Override public final Object remove(int index) {
		throw new UnsupportedOperationException();
	}
	@Override public final Object set(int index, Object obj) {
		throw new UnsupportedOperationException();
	}
}
