package unnamed;

import java.util.Iterator;

/** An iterator over the entries or values of an IntOpenHashMap. */
public interface ElementConsumer extends Iterator {
}
