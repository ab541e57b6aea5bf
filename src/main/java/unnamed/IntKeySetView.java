/*
 * Builds key iteration on top of the map's entry iterator, reading each key from the entry owner's
 * key table at the entry's index. size, contains, remove and clear go straight to the map, so
 * changes show in both directions.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** A live view over the keys of an IntOpenHashMap; removing a key removes its entry. */
public final class IntKeySetView extends AbstractSet {
    public final IntOpenHashMap map;

    public IntKeySetView(IntOpenHashMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        IntMapIterator entries = new IntMapIterator(this.map, 0);
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                ArrayMapEntry entry = (ArrayMapEntry) entries.next();
                // The entry object is shared across steps and only its index changes, so the key
                // is read right away instead of keeping the entry.
                return entry.owner.keyTable[entry.index];
            }

            @Override
            public void remove() {
                entries.remove();
            }
        };
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final boolean contains(Object key) {
        // A non-Integer can never be a key, so it returns false without touching the map.
        return key instanceof Integer && this.map.containsIntKey((Integer) key);
    }

    @Override
    public final boolean remove(Object key) {
        // Checking first lets remove report whether anything was removed, as Set requires.
        if (!contains(key)) {
            return false;
        }
        this.map.remove(key);
        return true;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }
}
