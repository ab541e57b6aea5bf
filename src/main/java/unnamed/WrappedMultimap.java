/*
 * View of a KeyedValueLists where get wraps each key's list with a function bound to valueWrapper
 * and that key, and asMap wraps the delegate's map. clear and size go straight to the delegate, so
 * the view keeps no entries of its own.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public final class WrappedMultimap extends AbstractKeyedValueLists implements KeyedValueLists {
    public final KeyedValueLists delegate;
    public final CacheHolder valueWrapper;

    public WrappedMultimap(KeyedValueLists delegate, CacheHolder valueWrapper) {
        // null check
        delegate.getClass();
        this.delegate = delegate;
        this.valueWrapper = valueWrapper;
    }

    @Override
    public final Map createAsMap() {
        Map asMap = this.delegate.asMap();
        return new TransformedMap(asMap, new EntryFunction(17, this));
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Collection createCollection() {
        return new MappedCollection(0, this);
    }

    @Override
    public final Collection get(Object obj) {
        List list = (List) this.delegate.get(obj);
        BoundFunction function = new BoundFunction(this.valueWrapper, obj);
        // The cast above requires the delegate to return a List. The wrapper type follows whether
        // that list is RandomAccess.
        if (list instanceof RandomAccess) {
            return new TransformedRandomAccessList(list, function);
        }
        return new TransformedSequentialList(list, function);
    }

    @Override
    public final int size() {
        // Counts whatever the delegate reports.
        return this.delegate.size();
    }
}
