package unnamed;

/**
 * A key paired with an int value stored in an IndexMap.
 *
 * <p>Equality is true only if the mapped values and the key objects are both the same.
 */
public final class IndexedKey {
    /**
     * The storage map for the item.
     */
    public final IndexMap map;

    /**
     * The object that is being referenced.
     */
    public final Object key;

    /**
     * The current index of the object.
     */
    public int index;

    public IndexedKey(final IndexMap map, final int index) {
        this.map = map;
        this.key = map.keys[index];

        this.index = index;
    }

    /**
     * Get the map value. This checks the index against the associated keyed object, and updates
     * accordingly, and reads the underlying index map to return the mapped value.
     *
     * @return The map value associated with this key, or 0 if the key is no longer in the map.
     */
    public final int getMappedValue() {
        // The cached index is re-checked against the key and searched again when it is out of
        // range or points at another key.
        if (index == -1 || index >= map.size || !Objects2.equal(key, map.keys[index])) {
            index = map.indexOf(key);
        }

        // A key that is no longer in the map reads as 0.
        return index == -1 ? 0 : map.values[index];
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof IndexedKey) {
            final IndexedKey otherKey = (IndexedKey) other;

            // Two keys are equal only when both their keys and their current mapped values match,
            // so equality can change as the map changes.
            return this.getMappedValue() == otherKey.getMappedValue() && Objects2.equal(key, otherKey.key);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two parts as equals, keeping the two consistent.
        return (key == null ? 0 : key.hashCode()) ^ getMappedValue();
    }

    @Override
    public final String toString() {
        final String keyRepresentation = String.valueOf(key);
        final int valueRepresentation = getMappedValue();

        if (valueRepresentation == 1) {
            return keyRepresentation;
        }

        // The extra 14 characters cover " x " (3) plus the longest int, "-2147483648" (11).
        final int totalStringLength = keyRepresentation.length() + 14;

        return new StringBuilder(totalStringLength).append(keyRepresentation)
                .append(" x ")
                .append(valueRepresentation).toString();
    }
}
