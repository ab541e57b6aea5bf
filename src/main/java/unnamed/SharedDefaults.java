package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class SharedDefaults {
    public static final int DEFAULT_FLAGS = 0;
    // Builds the key and value maps; the results are not kept.
    static {
        var result = CollectionHelper.wrap(Collections.singleton(EmptyKey.KEY));
        HashMap keys = new HashMap<>();
        HashMap values = new HashMap<>();
        // The raw casts require HashMaps. Any other map type throws ClassCastException during
        // class initialization.
        keys.putAll((HashMap) result.keys);
        values.putAll((HashMap) result.values);
    }
}
