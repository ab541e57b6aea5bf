/*
 * Implements java.util.Map for int keys with linear probing over the parallel keyTable and
 * valueTable arrays. Key 0 marks an empty slot, so every lookup, insert and remove treats 0 as a
 * special case. putInt grows the table through rehash once count passes threshold. Removal closes
 * the gap by shifting later entries back, so no tombstones exist, and shrinks the table when it
 * becomes sparse. The boxed Map methods unbox Integer keys and delegate to the int methods. The
 * key, value and entry views are created on first use and cached.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.IntFunction;

// Open-addressing hash map with int keys and object values.
// The zero key is kept apart in the extra slot at index capacity.
public final class IntOpenHashMap implements Cloneable, Serializable, Map, IntFunction, Function {

    /**
     * The cached views hold a reference to this map; clone resets them so a copy never hands out
     * views of the original.
     */
    public transient IntKeySetView keySetView;
    public transient IntValuesView valuesView;
    public boolean hasZeroKey;
    /**
     * Includes the zero-key entry when hasZeroKey is set, which is why the scans in hashCode and
     * rehash count down from count - 1 in that case.
     */
    public int count;
    public transient IntMapEntrySet entrySetView;
    public int capacity;
    public final int initialCapacity;
    /**
     * Always capacity - 1; slot indices are reduced with & mask, which wraps probing from the last
     * table slot back to 0 and assumes capacity is a power of two.
     */
    public int mask;
    /**
     * Capped at mask so that, between calls, at least one table slot stays 0; the probe loops rely
     * on reaching such a slot to stop. For capacity 2, ceil(1.5) = 2 is capped to 1.
     */
    public int threshold;
    public int[] keyTable;
    public Object[] valueTable;

    public IntOpenHashMap(int expected) {
        if (expected < 0) {
            ApiCompatHelper.throwIllegalArgument("The expected number of elements must be nonnegative");
            throw null;
        }
        // initialCapacity is kept as the floor below which removals never shrink the table.
        this.initialCapacity = this.capacity = Checks.tableSize(expected);
        this.mask = this.initialCapacity - 1;

        // load factor 0.75
        this.threshold = Math.min((int) Math.ceil(this.initialCapacity * 0.75), this.mask);

        // One extra slot in each array, at index capacity, holds the value for key 0; for capacity
        // 16 the arrays have length 17 and threshold is min(12, 15) = 12.
        this.keyTable = new int[this.capacity + 1];
        this.valueTable = new Object[this.capacity + 1];
    }

    /**
     * Walks forward from the mixed hash slot until it finds the key or an empty slot. Because
     * removals shift entries back, an empty slot proves the key is absent.
     */
    public final boolean containsIntKey(int key) {
        if (key == 0) {
            return hasZeroKey;
        }

        int[] keys = keyTable;
        int h = Checks.mix(key) & mask;
        int k = keys[h];

        if (k == 0) {
            return false;
        }

        for (;;) {
            if (key == k) {
                return true;
            }

            h = h + 1 & mask;
            k = keys[h];
            if (k == 0) {
                return false;
            }
        }
    }

    @Override
    public Object apply(int key) {
        return getInt(key);
    }

    @Override
    public Object apply(Object key) {
        return get(key);
    }

    /**
     * Returns null both for an absent key and for a key mapped to null; use containsIntKey or
     * getIntOrDefault to tell the two apart.
     */
    public final Object getInt(int key) {
        if (key == 0) {
            return hasZeroKey ? valueTable[capacity] : null;
        }

        int[] keys = keyTable;
        int h = Checks.mix(key) & mask;
        int k = keys[h];

        if (k == 0) {
            return null;
        }

        for (;;) {
            if (key == k) {
                return valueTable[h];
            }

            h = h + 1 & mask;
            k = keys[h];
            if (k == 0) {
                return null;
            }
        }
    }

    @Override
    public final void clear() {
        // Leaves capacity and threshold unchanged, so a cleared map keeps its table size; an
        // already empty map is not touched at all.
        if (count == 0) {
            return;
        }
        count = 0;
        hasZeroKey = false;
        Arrays.fill(keyTable, 0);
        Arrays.fill(valueTable, null);
    }

    @Override
    public final Object clone() {
        IntOpenHashMap copy;
        try {
            // Object.clone copies count, capacity, mask and threshold; the arrays are then cloned,
            // so the two maps change independently while still sharing the value objects.
            copy = (IntOpenHashMap) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        copy.keySetView = null;
        copy.valuesView = null;
        copy.entrySetView = null;
        copy.hasZeroKey = hasZeroKey;
        copy.keyTable = keyTable.clone();
        copy.valueTable = valueTable.clone();
        return copy;
    }

    @Override
    public boolean containsKey(Object key) {
        // A non-Integer key fails the cast with ClassCastException rather than returning false.
        if (key == null) {
            return false;
        }
        return containsIntKey((Integer) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        int[] keys = keyTable;
        Object[] values = valueTable;
        // The zero-key value is checked on its own because the loop below skips every slot whose
        // key is 0; the loop then scans indices capacity - 1 down to 0.
        if (hasZeroKey && Objects.equals(values[capacity], value)) {
            return true;
        }
        for (int i = capacity; i-- != 0;) {
            if (keys[i] != 0 && Objects.equals(values[i], value)) {
                return true;
            }
        }
        return false;
    }

    public final Object getIntOrDefault(int key, Object defaultValue) {
        if (key == 0) {
            return hasZeroKey ? valueTable[capacity] : defaultValue;
        }

        int[] keys = keyTable;
        int h = Checks.mix(key) & mask;
        int k = keys[h];

        if (k == 0) {
            return defaultValue;
        }

        for (;;) {
            if (key == k) {
                return valueTable[h];
            }

            h = h + 1 & mask;
            k = keys[h];
            if (k == 0) {
                return defaultValue;
            }
        }
    }

    public final IntMapEntrySet getEntrySetView() {
        if (entrySetView == null) {
            entrySetView = new IntMapEntrySet(this);
        }
        return entrySetView;
    }

    @Override
    public Set entrySet() {
        return getEntrySetView();
    }

    /**
     * Any Map with the same size whose entries are all found in this map's entry set counts as
     * equal, so a java.util.HashMap holding the same Integer keys and values can compare equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map)) {
            return false;
        }
        Map map = (Map) o;
        if (map.size() != count) {
            return false;
        }
        return getEntrySetView().containsAll(map.entrySet());
    }

    /**
     * A found key replaces its value in place and returns the old one. An empty slot is encoded as
     * h = -(pos + 1), so an empty slot at index 5 gives -6 and insertPos 5. Key 0 encodes the
     * extra slot, which sets hasZeroKey.
     */
    public final Object putInt(int key, Object value) {
        int h;

        if (key != 0) {
            int[] keys = keyTable;
            h = Checks.mix(key) & mask;
            int k = keys[h];
            if (k == 0) {
                h = -(h + 1);
            } else if (key == k) {
                // key exists, replace value
                Object old = valueTable[h];
                valueTable[h] = value;
                return old;
            } else {
                for (;;) {
                    h = h + 1 & mask;
                    k = keys[h];
                    if (k == 0) {
                        h = -(h + 1);
                        break;
                    }
                    if (key == k) {
                        Object old = valueTable[h];
                        valueTable[h] = value;
                        return old;
                    }
                }
            }
        } else if (hasZeroKey) {
            Object old = valueTable[capacity];
            valueTable[capacity] = value;
            return old;
        } else {
            h = -(capacity + 1);
        }

        int insertPos = -h - 1;
        if (insertPos == capacity) {
            hasZeroKey = true;
        }
        keyTable[insertPos] = key;
        valueTable[insertPos] = value;

        // The growth check uses the count from before this insert. With threshold 12, the 13th new
        // key (newCount 12) triggers rehash(Checks.tableSize(14)) after it has been stored.
        int newCount = count;
        count = newCount + 1;

        if (newCount >= threshold) {
            rehash(Checks.tableSize(newCount + 2));
        }

        return null;
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        // A null key returns null; any other key is unboxed, so a non-Integer key throws
        // ClassCastException.
        int k = (Integer) key;
        Object result = getInt(k);
        return (result != null || containsIntKey(k)) ? result : null;
    }

    /**
     * For another IntOpenHashMap, entries come straight from an IntMapIterator, and each key is
     * read from the source's keyTable at entry.index. Other maps are walked for exactly size()
     * entries, unboxing each key, so a null key throws NullPointerException.
     */
    public final void putAllFromMap(Map source) {
        if (source instanceof IntOpenHashMap) {
            IntMapEntrySet entries = ((IntOpenHashMap) source).getEntrySetView();
            for (Iterator it = (entries instanceof IntMapEntrySet)
                    ? new IntMapIterator(((IntMapEntrySet) entries).map, 0)
                    : entries.iterator();
                    it.hasNext();) {
                ArrayMapEntry entry = (ArrayMapEntry) it.next();
                putInt(entry.owner.keyTable[entry.index], entry.getValue());
            }
        } else {
            int size = source.size();
            for (Iterator it = source.entrySet().iterator(); size-- != 0;) {
                Map.Entry entry = (Map.Entry) it.next();
                Integer k = (Integer) entry.getKey();
                Object v = entry.getValue();
                containsIntKey(k); // result unused
                putInt(k, v);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each entry adds key XOR value hash, and the zero-key entry adds just its value hash,
        // since 0 XOR h is h. For {3 => "a"} the sum is 3 ^ 97 = 98. A value that is the map
        // itself adds only its key, which avoids endless recursion.
        int h = 0;
        int[] keys = keyTable;
        Object[] values = valueTable;
        int j = hasZeroKey ? count - 1 : count;
        int i = 0;

        while (j-- != 0) {
            // j counts only non-zero-key entries, so this inner loop always finds one more
            // occupied slot before i runs past the table.
            for (; keys[i] == 0; i++);

            Object v = values[i];
            int k = keys[i];
            if (this != v) {
                k ^= v == null ? 0 : v.hashCode();
            }
            h += k;
            i++;
        }

        if (hasZeroKey) {
            Object v = values[capacity];
            h += v != null ? v.hashCode() : 0;
        }

        return h;
    }

    /**
     * Scans the old table downward from capacity - 1 and reinserts each non-zero key by linear
     * probing under the new mask. The zero-key value is copied into the new extra slot whether or
     * not it is set; it is null when absent. Growth and shrinking both go through here.
     */
    public final void rehash(int newCapacity) {
        int[] oldKeys = keyTable;
        Object[] oldValues = valueTable;
        int newMask = newCapacity - 1;
        int[] newKeys = new int[newCapacity + 1];
        Object[] newValues = new Object[newCapacity + 1];
        int i = capacity;
        int j = hasZeroKey ? count - 1 : count;

        while (j-- != 0) {
            do {
                i--;
            } while (oldKeys[i] == 0);

            int h = Checks.mix(oldKeys[i]) & newMask;
            if (newKeys[h] != 0) {
                do {
                    h = h + 1 & newMask;
                } while (newKeys[h] != 0);
            }
            newKeys[h] = oldKeys[i];
            newValues[h] = oldValues[i];
        }

        newValues[newCapacity] = oldValues[capacity];
        capacity = newCapacity;
        mask = newMask;
        // Recomputed with the same 0.75 rule and cap as the constructor; for newCapacity 32 this
        // is min(24, 31) = 24.
        threshold = Math.min((int) Math.ceil(newCapacity * 0.75), newMask);
        keyTable = newKeys;
        valueTable = newValues;
    }

    @Override
    public final boolean isEmpty() {
        return count == 0;
    }

    /**
     * Same probe as containsIntKey; on a match the slot goes to removeSlot, which closes the gap
     * behind it.
     */
    public final Object removeInt(int key) {
        if (key == 0) {
            return hasZeroKey ? removeZeroKey() : null;
        }

        int[] keys = keyTable;
        int h = Checks.mix(key) & mask;
        int k = keys[h];

        if (k == 0) {
            return null;
        }

        for (;;) {
            if (key == k) {
                return removeSlot(h);
            }

            h = h + 1 & mask;
            k = keys[h];
            if (k == 0) {
                return null;
            }
        }
    }

    // internal: shift elements back to fill the gap left by a removal
    public final Object removeSlot(int pos) {
        Object[] values = valueTable;
        Object old = values[pos];
        values[pos] = null;
        count--;

        int[] keys = keyTable;
        int last = pos;

        for (;;) {
            pos = last + 1 & mask;
            for (;;) {
                int k = keys[pos];

                if (k == 0) {
                    keys[last] = 0;
                    values[last] = null;
                    // Shrinks by half only above initialCapacity and above 16, once count drops
                    // below a quarter of threshold. For capacity 64 (threshold 48), the table
                    // halves when count falls to 11.
                    if (capacity > initialCapacity && count < threshold / 4 && capacity > 16) {
                        rehash(capacity / 2);
                    }
                    return old;
                }

                int ideal = Checks.mix(k) & mask;

                // move the entry into the gap unless its home slot lies cyclically between the gap and its slot
                if (last <= pos ? last >= ideal || ideal > pos : last >= ideal && ideal > pos) {
                    keys[last] = k;
                    values[last] = values[pos];
                    last = pos;
                    break;
                }
                pos = pos + 1 & mask;
            }
        }
    }

    @Override
    public final Set keySet() {
        if (keySetView == null) {
            keySetView = new IntKeySetView(this);
        }
        return keySetView;
    }

    /**
     * Callers reach this only when hasZeroKey is true; it applies the same shrink rule as
     * removeSlot.
     */
    public final Object removeZeroKey() {
        hasZeroKey = false;
        Object old = valueTable[capacity];
        valueTable[capacity] = null;

        count--;

        if (capacity > initialCapacity && count < threshold / 4 && capacity > 16) {
            rehash(capacity / 2);
        }

        return old;
    }

    @Override
    public Object put(Object key, Object value) {
        // Unboxing means a null key throws NullPointerException and a non-Integer key throws
        // ClassCastException.
        int k = (Integer) key;
        boolean existed = containsIntKey(k);
        Object old = putInt(k, value);
        return existed ? old : null;
    }

    @Override
    public final void putAll(Map m) {
        // smallest power of two that holds both maps at load factor 0.75, within [2, 2^30]
        int desired = (int) Math.min(1073741824L, Math.max(2L,
                1L << 64 - Long.numberOfLeadingZeros((long) Math.ceil((long) (m.size() + count) / 0.75F) - 1L)));
        if (desired > capacity) {
            rehash(desired);
        }
        putAllFromMap(m);
    }

    @Override
    public Object remove(Object key) {
        // A null key returns null; otherwise removeInt runs only when the key is present.
        if (key == null) {
            return null;
        }
        int k = (Integer) key;
        return containsIntKey(k) ? removeInt(k) : null;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        IntMapEntrySet entries = getEntrySetView();
        // Always walks a fresh IntMapIterator over this map and reads exactly count entries,
        // printing each as key=>value joined by ", ".
        Iterator it = (entries != null)
                ? new IntMapIterator(entries.map, 0)
                : entries.iterator();

        boolean first = true;
        int remaining = count;

        while (remaining-- != 0) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }

            ArrayMapEntry entry = (ArrayMapEntry) it.next();
            sb.append(String.valueOf(entry.owner.keyTable[entry.index]));
            sb.append("=>");

            // A value that is the map itself prints as (this map) instead of recursing into
            // toString.
            if (this == entry.getValue()) {
                sb.append("(this map)");
            } else {
                sb.append(String.valueOf(entry.getValue()));
            }
        }

        sb.append("}");
        return sb.toString();
    }

    @Override
    public final Collection values() {
        if (valuesView == null) {
            valuesView = new IntValuesView(this);
        }
        return valuesView;
    }
}
