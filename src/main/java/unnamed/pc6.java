/*
 * A serializable type backed by a map: asMap returns the backing map itself, and the values
 * collection is built on this object. containsValue rejects null before delegating to the base
 * implementation.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class pc6 extends BaseCodec implements Serializable {
    public final transient BackingMap backingMap;
    public final transient int length;
    public transient ValuesView cachedValues;

    public pc6(BackingMap backingMap, int length) {
        super(0);
        this.backingMap = backingMap;
        this.length = length;
        Object[] emptyEntries = RegularBackingMap.EMPTY_ENTRIES;
    }

    @Override
    public final Collection createValues() {
        return new ValuesCollection(this);
    }

    @Override
    public final Map createAsMap() {
        // Throws if reached; asMap here returns the backing map without going through this
        // factory.
        throw new AssertionError("should never be called");
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A null value is reported absent without consulting the base class.
        return obj != null && super.containsValue(obj);
    }

    @Override
    public Map asMap() {
        return this.backingMap;
    }
}
