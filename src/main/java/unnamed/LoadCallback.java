/*
 * Declares a session store that loads a LoadResult for a profile key and exposes an exception
 * through getException.
 */
package unnamed;

public interface LoadCallback extends SessionStore {
    LoadResult load(String profileKey, AttributeMap data, boolean forceNewSession, Slot context);

    Exception getException();
}
