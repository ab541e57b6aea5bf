/*
 * Fixed key-value pair that also carries next and previous links, which are set from outside.
 * Equality and hash use both key and value, which must be non-null; only another LinkedMapEntry
 * can be equal, and setValue always throws.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {
    public final Object key;
    public final Object value;

    public LinkedMapEntry next;
    public LinkedMapEntry previous;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkedMapEntry)) return false;

        LinkedMapEntry entry = (LinkedMapEntry) other;
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, the same formula Map.Entry specifies.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
