/*
 * Read-only wrapper around a HashMap whose equality and hash come from the map contents alone.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMapHolder {
    public final Map map;
    /**
     * Shared empty holder; its HashMap is never reachable from outside, so it stays empty.
     */
    public static final ImmutableMapHolder EMPTY = new ImmutableMapHolder(new HashMap());

    public ImmutableMapHolder(HashMap source) {
        this.map = Collections.unmodifiableMap(source);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Only another ImmutableMapHolder can be equal, and two holders match when their maps hold
        // the same entries.
        if (!(object instanceof ImmutableMapHolder)) {
            return false;
        }
        ImmutableMapHolder immutableMapHolder = (ImmutableMapHolder)object;
        return this.map.equals(immutableMapHolder.map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
