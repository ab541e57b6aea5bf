/*
 * Merges the entries of the second map field into the first and returns the map that received
 * them. A first map that is not mutable is copied first, so callers must use the returned object.
 * An empty second map returns the first unchanged.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static MutableMapField mergeInto(final Object t, final Object o) {
        MutableMapField modifiableCopy = (MutableMapField) t;
        final AbstractMap other = (MutableMapField) o;
        if (!other.isEmpty()) {
            if (!modifiableCopy.mutable) {
                modifiableCopy = modifiableCopy.mutableCopy();
            }
            modifiableCopy.ensureMutable();
            if (!other.isEmpty()) {
                modifiableCopy.putAll(other);
            }
        }
        return modifiableCopy;
    }
}
