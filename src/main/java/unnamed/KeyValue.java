/*
 * Pairs a fixed string key and value with a mutable hit count that starts at zero.
 */
package unnamed;

public final class KeyValue {
    public final String key;
    public final String value;
    public int hits;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
