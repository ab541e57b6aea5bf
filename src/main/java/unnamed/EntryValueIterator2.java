/*
 * Turns each Map.Entry from the wrapped iterator into its value, passing the int through to
 * IndexedIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryValueIterator2 extends IndexedIterator {
    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    public EntryValueIterator2(Iterator iterator, int i) {
        super(iterator, i);
    }
}
