/*
 * Map.Entry view onto one slot of an IntOpenHashMap's parallel keyTable and valueTable, with every
 * read and write going straight to those arrays. index is not final, so the same entry object can
 * be pointed at another slot.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class ArrayMapEntry implements Map.Entry {
    public final IntOpenHashMap owner;
    public int index;

    public ArrayMapEntry(IntOpenHashMap owner) {
        this.owner = owner;
    }

    public ArrayMapEntry(IntOpenHashMap owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)obj;
            // The other entry's key is unboxed as an Integer, so it must be a non-null Integer for
            // the comparison to run.
            if (owner.keyTable[index] == ((Integer)entry.getKey())) {
                return Objects.equals(owner.valueTable[index], entry.getValue());
            }
        }

        return false;
    }

    @Override
    public final Object getKey() {
        return owner.keyTable[index];
    }

    @Override
    public final Object getValue() {
        return owner.valueTable[index];
    }

    @Override
    public final int hashCode() {
        int key = owner.keyTable[index];
        Object value = owner.valueTable[index];
        int valueHash = value == null ? 0 : value.hashCode();
        // XOR of the value hash and the raw int key, which equals Integer.hashCode(key) ^
        // valueHash as Map.Entry specifies.
        return valueHash ^ key;
    }

    @Override
    public final Object setValue(Object object) {
        Object[] objects = owner.valueTable;
        int idx = index;
        Object oldValue = objects[idx];
        objects[idx] = object;
        return oldValue;
    }

    @Override
    public final String toString() {
        return owner.keyTable[index] + "=>" + owner.valueTable[index];
    }
}
