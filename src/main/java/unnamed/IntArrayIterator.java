/*
 * List iterator over a sub-range of ints. Cursor, lastIndex, nextIndex and previousIndex are all
 * relative to the range start. Kind 0 reads through the parent list, while any other kind casts
 * the source to IntArraySubList and reads its backing elements array directly. lastIndex holds the
 * position last returned by next or previous; it is -1 after add or remove, and set and remove
 * refuse to act in that state.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntArrayIterator implements MutableIntListIterator, IntValueIterator {

    public int lastIndex = -1;
    public final int kind;
    public final IntSubList source;
    public int cursor;

    /**
     * Positions the iterator at index {@code i} of the source range.
     */
    public IntArrayIterator(IntSubList src, int i, int kind) {
        this.kind = kind;
        source = src;
        cursor = i;
    }

    public final void forEachRemainingBoxed(Object consumer) {
        forEachRemaining((java.util.function.IntConsumer) consumer);
    }

    /**
     * Adds before the iterator cursor and moves past the inserted value.
     */
    @Override
    public void add(int e) {
        // Post-increment inserts at the old cursor and leaves the cursor just past the new value.
        // Example: cursor 2 inserts at 2 and moves to 3, so nextInt returns the element that was
        // at 2.
        int pos = cursor++;
        switch (kind) {
            case 0 -> source.insert(pos, e);
            default -> ((IntArraySubList) source).insert(pos, e);
        }
        lastIndex = -1;
    }

    public final void forEachRemainingInts(IntConsumer consumer) {
        // The range size is re-read on every pass, so the loop ends at the current end of the
        // range.
        while (cursor < remainingCount()) {
            int i = cursor++;
            lastIndex = i;
            consumer.accept(getAt(i));
        }
    }

    public final int getAt(int i) {
       return switch (kind) {
           // Kind 0 adds the range start to turn the relative index into an index in the parent
           // list.
           case 0 -> source.parent.getInt(source.start + i);
           default -> {
               IntArraySubList sub = (IntArraySubList) source;
               yield sub.backing.elements[sub.start + i];
           }
       };
    }

    /** Number of elements in the source range. */
    public final int remainingCount() {
        // Returns the whole range size, end - start, without subtracting the cursor. hasNext and
        // the loops compare the cursor against it. Example: start 5, end 9 gives 4.
        return switch (kind) {
            case 0 -> source.end - source.start;
            default -> {
                IntSubList sub = (IntArraySubList) source;
                yield sub.end - sub.start;
            }
        };
    }

    public final int nextValue() {
        int i;
        if (hasNext()) {
            // lastIndex records the element just read, so a following set or remove targets it.
            lastIndex = i = cursor++;
            return getAt(i);
        }
        TransportComponentProvider.throwNoSuchElement();
        return 0;
    }

    /** Forwards an untyped consumer to the primitive overload. */
    @Override
    public void forEachRemaining(Object consumer) {
        switch (kind) {
            case 1 -> forEachRemaining((java.util.function.IntConsumer) consumer);
            // This branch also casts the consumer to IntConsumer, so every kind needs an
            // IntConsumer or fails with a ClassCastException.
            default -> forEachRemainingBoxed(consumer);
        }
    }

    @Override
    public void forEachRemaining(IntConsumer consumer) {
       switch (kind) {
           case 1 -> {
               IntArraySubList iter = (IntArraySubList) source;
               // The array, offset and limit are read once before the loop. Example: start 5, end
               // 9 gives limit 4, and cursors 0 to 3 read elements 5 to 8. lastIndex ends on the
               // last element visited.
               int[] array = iter.backing.elements; int offset = iter.start;
               int limit = (iter.end - iter.start);
               while (cursor < limit) {
                   int i = cursor;
                   cursor = i + 1;
                   lastIndex = i;
                   consumer.accept(array[i + offset]);
               }
           }
           default -> forEachRemainingInts(consumer);
       };
    }

    /**
     * Returns whether another primitive can be read forward.
     */
    @Override
    public final boolean hasNext() {
        return cursor < remainingCount();
    }

    /**
     * Returns whether the cursor has moved past the first primitive.
     */
    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public int previousInt() {
        return switch (kind) {
            case 1 -> {
                if (hasPrevious()) {
                    IntArraySubList iter = (IntArraySubList) source;
                    // The cursor is decremented before the read. Example: cursor 3 reads index 2
                    // and sets both cursor and lastIndex to 2, so a following nextInt returns the
                    // same element.
                    int i = --cursor;
                    lastIndex = i;
                    yield iter.backing.elements[iter.start + i];
                }
                TransportComponentProvider.throwNoSuchElement();
                yield 0;
            }
            default -> {
                if (hasPrevious()) {
                    int i = --cursor;
                    lastIndex = i;
                    yield getAt(i);
                }
                TransportComponentProvider.throwNoSuchElement();
                yield 0;
            }
        };
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    /**
     * Returns the next primitive and advances the cursor.
     */
    @Override
    public int nextInt() {
        return switch (kind) {
            case  1-> {
                if (hasNext()) {
                    IntArraySubList iter = (IntArraySubList) source;
                    lastIndex = cursor++;
                    yield iter.backing.elements[iter.start + lastIndex];
                }
                TransportComponentProvider.throwNoSuchElement();
                yield 0;
            }
            default -> nextValue();
        };
    }

    /**
     * Replaces the last returned primitive.
     */
    @Override
    public final void set(int value) {
        // lastIndex is not cleared here, so repeated set calls keep replacing the same element.
        int i = lastIndex;
        if (i != -1) {
            switch (kind) {
                case 0 -> source.setInt(i, value);
                default -> ((IntArraySubList) source).setInt(i, value);
            }
        } else {
            FeatureSource.throwIllegalState();
        }
    }

    /**
     * Returns the index of the primitive before the next element.
     */
    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    /**
     * Removes the last returned primitive.
     */
    @Override
    public void remove() {
        int i; if ((i = lastIndex) != -1) {
            switch (kind) {
                case 0 -> source.removeAt(i);
                default -> ((IntArraySubList) source).removeAt(i);
            }
            // After next, lastIndex is below the cursor, so the cursor steps back to stay on the
            // element after the removed one. Example: next returned 2 and the cursor is 3; index 2
            // is removed and the cursor becomes 2. After previous, lastIndex equals the cursor, so
            // the cursor does not move.
            if (lastIndex < cursor) {
                cursor--;
            }
            lastIndex = -1;
        } else {
            FeatureSource.throwIllegalState();
        }
    }
}
