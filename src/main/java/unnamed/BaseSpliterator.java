/*
 * Supplies the shared walk for spliterators over an IntOpenHashMap's key table, while subclasses
 * decide what each slot yields through consumeElement and build their own pieces through
 * createSplit. Slots holding key 0 are skipped, and a pending zero key is delivered first, with
 * map.capacity as its index. trySplit gives the lower half of the remaining range, with any
 * pending zero key, to the new spliterator.
 */
package unnamed;

import java.util.Spliterator;

/**
 * Walks the slots pos to max of an IntOpenHashMap's key table, first the zero key when
 * mustReturnZero is set. sized is set once the walk has been split, after which the size left is
 * an estimate.
 */
public abstract class BaseSpliterator implements Spliterator {
    public final IntOpenHashMap map;
    public int pos;
    public int max;
    /**
     * Elements this spliterator has delivered so far; estimateSize subtracts it from the map's
     * count.
     */
    public int count;
    public boolean mustReturnZero;
    public boolean sized;

    public BaseSpliterator(IntOpenHashMap map) {
        this.map = map;
        this.max = map.capacity;
        this.mustReturnZero = map.hasZeroKey;
    }

    public BaseSpliterator(IntOpenHashMap map, int pos, int max, boolean mustReturnZero) {
        this.map = map;
        this.pos = pos;
        this.max = max;
        this.mustReturnZero = mustReturnZero;
        this.sized = true;
    }

    public abstract void consumeElement(int index, Object action);

    public abstract BaseSpliterator createSplit(int pos, int max, boolean mustReturnZero);

    public final boolean tryAdvance(Object action) {
        // Slot value 0 is treated as empty below, so the zero key is reported apart from the table
        // walk.
        if (this.mustReturnZero) {
            this.mustReturnZero = false;
            this.count++;
            consumeElement(this.map.capacity, action);
            return true;
        }
        int[] keys = this.map.keyTable;
        while (this.pos < this.max) {
            if (keys[this.pos] != 0) {
                this.count++;
                // pos moves past the delivered slot so the next call resumes after it.
                consumeElement(this.pos++, action);
                return true;
            }
            this.pos++;
        }
        return false;
    }

    public final void forEachRemaining(Object action) {
        if (this.mustReturnZero) {
            this.mustReturnZero = false;
            this.count++;
            consumeElement(this.map.capacity, action);
        }
        int[] keys = this.map.keyTable;
        while (this.pos < this.max) {
            if (keys[this.pos] != 0) {
                consumeElement(this.pos, action);
                this.count++;
            }
            this.pos++;
        }
    }

    @Override
    public final long estimateSize() {
        if (!this.sized) {
            return this.map.count - this.count;
        }
        // Scales the map's fill ratio by the slots left, e.g. count 6, capacity 16 and 8 slots
        // left give 3, plus 1 for a pending zero key, capped by the elements not yet delivered.
        return Math.min(this.map.count - this.count,
                (long) ((double) this.map.count / this.map.capacity * (this.max - this.pos)) + (this.mustReturnZero ? 1 : 0));
    }

    @Override
    public final BaseSpliterator trySplit() {
        if (this.pos >= this.max - 1) {
            return null;
        }
        // E.g. pos 0 and max 16 give half 8: the split takes slots 0 to 8 and this keeps 8 to 16;
        // a range of 3 or fewer slots is not split.
        int half = (this.max - this.pos) >> 1;
        if (half <= 1) {
            return null;
        }
        int splitPos = this.pos;
        int splitMax = this.pos + half;
        BaseSpliterator split = createSplit(splitPos, splitMax, this.mustReturnZero);
        this.pos = splitMax;
        this.mustReturnZero = false;
        this.sized = true;
        return split;
    }
}
