/*
 * Keeps four append-only lists that pair int keys with int, float, String or boolean values. Each
 * list has a key array, a value array and a count. Every add writes the pair at index count and
 * doubles both arrays first when the key array is full. The arrays are public and must be assigned
 * before the first add, with lengths of at least one. At length zero, doubling stays at zero and
 * the write fails.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableArrays {
    public int[] intKeys;
    public int[] intValues;
    public int intCount;
    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;
    public int[] stringKeys;
    public String[] stringValues;
    public int stringCount;
    public int[] booleanKeys;
    public boolean[] booleanValues;
    public int booleanCount;

    public final void addFloatPair(int key, float value) {
        int idx = this.floatCount;
        int[] keys = this.floatKeys;
        // Only the key array's length is checked, so each value array must be at least as long as
        // its key array. Example: with length 4 and count 4, both arrays are copied to length 8,
        // the pair goes to index 4, and the count becomes 5.
        if (idx >= keys.length) {
            this.floatKeys = Arrays.copyOf(keys, keys.length * 2);

            float[] values = this.floatValues;
            this.floatValues = Arrays.copyOf(values, values.length * 2);
        }
        this.floatKeys[idx] = key;
        // The count is incremented only after the key has been written at the captured index, so a
        // failed value write never leaves the count ahead of the keys.
        this.floatValues[this.floatCount++] = value;
    }

    public final void addIntPair(int key, int value) {
        int idx = this.intCount;
        int[] keys = this.intKeys;
        if (idx >= keys.length) {
            this.intKeys = Arrays.copyOf(keys, keys.length * 2);

            int[] values = this.intValues;
            this.intValues = Arrays.copyOf(values, values.length * 2);
        }
        this.intKeys[idx] = key;
        this.intValues[this.intCount++] = value;
    }

    public final void addStringPair(int key, String value) {
        int idx = this.stringCount;
        int[] keys = this.stringKeys;
        if (idx >= keys.length) {
            this.stringKeys = Arrays.copyOf(keys, keys.length * 2);

            String[] values = this.stringValues;
            this.stringValues = Arrays.copyOf(values, values.length * 2);
        }
        this.stringKeys[idx] = key;
        this.stringValues[this.stringCount++] = value;
    }

    public final void addBooleanPair(int key, boolean value) {
        int idx = this.booleanCount;
        int[] keys = this.booleanKeys;
        if (idx >= keys.length) {
            this.booleanKeys = Arrays.copyOf(keys, keys.length * 2);

            boolean[] values = this.booleanValues;
            this.booleanValues = Arrays.copyOf(values, values.length * 2);
        }
        this.booleanKeys[idx] = key;
        this.booleanValues[this.booleanCount++] = value;
    }
}
