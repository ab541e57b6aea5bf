package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an unmodifiable view of the given options.
 */
public abstract class FrozenMapHolder implements DisplayOptionsContract {
    public final Map entries;

    public FrozenMapHolder(LinkedHashMap options) {
        // This wraps the map without copying it, so later changes to options still show through
        // entries.
        this.entries = Collections.unmodifiableMap(options);
    }
}
