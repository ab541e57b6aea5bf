package unnamed;

import java.util.AbstractSet;

/** Base of the sets that view an IntOpenHashMap. */
public abstract class BaseSet extends AbstractSet {
}
