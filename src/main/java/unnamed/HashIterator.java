/*
 * Walks the slots of an IntOpenHashMap from the top of its open-addressed key table down to slot
 * 0. It reports slot positions rather than keys, so subclasses read entries through accept2. The
 * zero key, kept outside the table at position capacity, is reported first. remove deletes by
 * shifting later probe-chain entries back. Entries that wrap from below the cursor into visited
 * slots are recorded in overflow and visited after the table by letting index go negative, where
 * -1 reads overflow element 0.
 */
package unnamed;

import java.util.function.IntConsumer;

public abstract class HashIterator {
    public int index;
    /**
     * -1 means nothing may be removed; capacity marks the zero key, and Integer.MIN_VALUE marks an
     * overflow entry.
     */
    public int lastReturned = -1;
    public int remaining;
    public GrowableIntList overflow;
    public final IntOpenHashMap map;
    public boolean nullKeyPending;

    public HashIterator(IntOpenHashMap map) {
        this.map = map;
        // Starts one past the last slot because every step pre-decrements.
        this.index = map.capacity;
        this.remaining = map.count;
        nullKeyPending = map.hasZeroKey;
    }

    public final boolean hasNext() {
        return remaining != 0;
    }

    public final int nextIndex() {
        if (!hasNext()) {
            TransportComponentProvider.throwNoSuchElement();
            return 0;
        }
        remaining--;
        if (nullKeyPending) {
            nullKeyPending = false;
            return lastReturned = map.capacity;
        }
        int[] keyTable = map.keyTable;
        while (true) {
            int key;
            if (--index >= 0) {
                // Empty slots hold key 0 and are skipped without changing remaining.
                key = keyTable[index];
                if (key != 0) return lastReturned = index;
            } else {
                // Overflow entries are looked up again in the map's table.
                lastReturned = Integer.MIN_VALUE;
                key = overflow.getInt(-index - 1);
                // Probes linearly from the key's home slot, since the entry now sits wherever
                // remove shifted it.
                int slot = Checks.hashMix(key) & map.mask;
                while (key != keyTable[slot]) slot = slot + 1 & map.mask;
                return slot;
            }
        }
    }

    public final void forEachRemaining(Object action) {
        if (nullKeyPending) {
            nullKeyPending = false;
            lastReturned = map.capacity;
            accept2(lastReturned, action);
            remaining--;
        }
        int[] keyTable = map.keyTable;
        while (remaining != 0) {
            int key;
            if (--index >= 0) {
                key = keyTable[index];
                if (key != 0) {
                    lastReturned = index;
                    accept2(lastReturned, action);
                    remaining--;
                }
            } else { // Overflow entries.
                lastReturned = Integer.MIN_VALUE;
                key = overflow.getInt(-index - 1);
                int slot = Checks.hashMix(key) & map.mask;
                while (key != keyTable[slot]) slot = slot + 1 & map.mask;
                accept2(slot, action);
                remaining--;
            }
        }
    }

    public void remove() {
        if (lastReturned == -1) {
            throw new IllegalStateException();
        }
        // Handle the 0 key case.
        int capacity = map.capacity;
        if (lastReturned == capacity) {
            map.hasZeroKey = false;
            map.valueTable[capacity] = null;
            map.count--;
            lastReturned = -1;
            return;
        }
        int sense = index;
        if (sense >= 0) {
            int[] keyTable = map.keyTable;
            Object[] valueTable = map.valueTable;
            // Shift entries in the table to cover up the removed entry (if required).
            int gap = lastReturned;
            fill:
            while (true) {
                int key, slot;
                slot = gap + 1 & map.mask;
                while (true) {
                    key = keyTable[slot];
                    if (key == 0) break fill;
                    int mask = map.mask;
                    int ideal = Checks.hashMix(key) & mask;
                    // Moves the entry at slot into gap unless its home lies cyclically in (gap,
                    // slot]. Example with mask 7 and gap 3: an entry at slot 4 with home 3 moves,
                    // while one with home 4 stays and the scan goes on to slot 5.
                    if (gap <= slot ? gap >= ideal || ideal > slot : gap >= ideal && ideal > slot) break;
                    slot = slot + 1 & mask;
                }
                if (slot < gap) {
                    // The entry moves behind the iterator; remember it so it is still visited.
                    if (overflow == null) overflow = new GrowableIntList(0);
                    overflow.add(keyTable[slot]);
                }
                keyTable[gap] = key;
                valueTable[gap] = valueTable[slot];
                gap = slot;
            }
            // The probe reached an empty slot, so the last vacated position is cleared.
            keyTable[gap] = 0;
            valueTable[gap] = null;
            map.count--;
            lastReturned = -1;
        } else {
            // The last returned entry came from the overflow list. Just remove it from the map.
            map.removeInt(overflow.getInt(-sense - 1));
            lastReturned = -1;
        }
    }

    public abstract void accept2(int index, Object action);

    public void forEachRemaining(IntConsumer action) {
        forEachRemaining((Object) action);
    }
}
