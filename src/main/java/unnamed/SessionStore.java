/*
 * Closeable store that creates named nested stores and exposes reader and writer attribute maps.
 */
package unnamed;

import java.io.Closeable;

public interface SessionStore extends Closeable {
    SessionStore createNested(String name, AttributeMap map, Slot slot);

    AttributeMap getReader();

    AttributeMap getWriter();
}
