/*
 * Map.Entry for an ArrayBackedTable that remembers its key and a cached slot index. When the table
 * hands out a delegate map, reads and writes go through that map by key. Otherwise the entry
 * re-checks its slot with refreshIndex before touching the key and value arrays, because entries
 * may have moved or been removed since it was made.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class CompactHashEntry implements Map.Entry {
    public final Object key;
    public final ArrayBackedTable owner;
    public int index;

    public CompactHashEntry(ArrayBackedTable owner, int index) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.key = owner.keyArray()[index];
        this.index = index;
    }

    // Re-finds the key's slot when the table has moved entries since this entry was made.
    public final void refreshIndex() {
        int currentIndex = index;
        Object currentKey = key;
        ArrayBackedTable owner = this.owner;

        // The cached slot is kept only if it is in range and still holds an equal key; otherwise
        // the key is looked up again, and later code treats -1 as absent.
        if (currentIndex != -1 && currentIndex < owner.size()) {
            int matchIndex = index;
            Object[] keys = owner.keyArray();
            if (Objects.equals(currentKey, keys[matchIndex])) {
                return;
            }
        }

        index = owner.indexOf(currentKey);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
        } else {
            return false;
        }
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        Map map = owner.delegateOrNull();
        if (map != null) {
            return map.get(key);
        } else {
            refreshIndex();

            // A key that is no longer in the table reads as null.
            return index == -1 ? null : owner.valueArray()[index];
        }
    }

    @Override
    public final int hashCode() {
        Object key = this.getKey();
        Object value = this.getValue();
        int keyHash = (key == null) ? 0 : key.hashCode();
        int valueHash = (value == null) ? 0 : value.hashCode();
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object obj) {
        Map map = owner.delegateOrNull();
        Object key = this.key;
        if (map != null) {
            return map.put(key, obj);
        } else {
            refreshIndex();
            // If the key was removed, writing re-inserts it through owner.put and reports no
            // previous value.
            if (index == -1) {
                owner.put(key, obj);
                return null;
            } else {
                Object[] values = owner.valueArray();
                int currentIndex = index;
                Object oldValue = values[currentIndex];
                owner.valueArray()[index] = obj;
                return oldValue;
            }
        }
    }

    @Override
    public final String toString() {
        String key = String.valueOf(this.getKey());
        String value = String.valueOf(this.getValue());
        // Capacity is exact: the key text, one character for '=', then the value text.
        int length = key.length() + 1 + value.length();
        StringBuilder returnExpr = new StringBuilder(length);
        return ByteUtils.appendAll(returnExpr, key, "=", value);
    }
}
