/*
 * Immutable label with an enabled flag and a timestamp; the constructor takes the timestamp first.
 */
package unnamed;

public final class LabeledFlag {
    public final String label;
    public final boolean enabled;
    public final long timestamp;

    public LabeledFlag(long enableTimestamp, String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
        timestamp = enableTimestamp;
    }
}
