/*
 * Adapts an iterator over Map.Entry objects into one over their values, passing the int to
 * IndexedIterator unchanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryValueIterator extends IndexedIterator {
    public EntryValueIterator(Iterator it, int i) {
        super(it, i);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
