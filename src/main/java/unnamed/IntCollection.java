/*
 * Collection of primitive ints that routes the boxed Collection methods to int-based ones.
 * contains and remove unbox their argument, while forEach and removeIf wrap plain functional
 * objects in int adapters unless they already take ints. Implementers supply add, removeInt,
 * containsInt, forEach(IntConsumer) and intIterator, and removeIntIf is built on the iterator's
 * remove.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public interface IntCollection extends Collection, Iterable {
	boolean add(int value);

	@Override
	default boolean contains(Object value) {
		// A null argument yields false instead of unboxing; a non-Integer argument throws
		// ClassCastException.
		return value != null && containsInt((Integer) value);
	}

	boolean removeInt(int value);

	@Override
	default void forEach(Consumer action) {
		Objects.requireNonNull(action);
		forEach(action instanceof IntConsumer ? (IntConsumer) action : new IntConsumerAdapter(action));
	}

	void forEach(IntConsumer action);

	IntIterator intIterator();

	boolean containsInt(int value);

	@Override
	default boolean remove(Object value) {
		return value != null && removeInt((Integer) value);
	}

	@Override
	default boolean removeIf(Predicate filter) {
		return removeIntIf(filter instanceof IntPredicate ? (IntPredicate) filter : new IntPredicateAdapter(filter));
	}

	default boolean removeIntIf(IntPredicate filter) {
		Objects.requireNonNull(filter);
		boolean modified = false;
		IntIterator iterator = intIterator();
		while (iterator.hasNext()) {
			// remove() deletes the element that nextInt just returned; modified stays true once
			// any element has been removed.
			if (filter.test(iterator.nextInt())) {
				iterator.remove();
				modified = true;
			}
		}
		return modified;
	}
}
