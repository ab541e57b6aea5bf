/*
 * Iterates values with the map's value-mode iterator and passes size, contains and clear on to the
 * map, so it follows the map's current contents.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/** A live view over the values of an IntOpenHashMap. */
public final class IntValuesView extends AbstractCollection {
    public final IntOpenHashMap map;

    public IntValuesView(IntOpenHashMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        // Mode 1 yields values read from the map's value table.
        return new IntMapIterator(this.map, 1);
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final boolean contains(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public final void clear() {
        this.map.clear();
    }
}
