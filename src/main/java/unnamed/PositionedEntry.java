/*
 * Immutable record pairing a Timeline key with an int index and a long timestamp.
 */
package unnamed;

public final class PositionedEntry {
    public final Timeline key;
    public final int      index;
    public final long     timestamp;
    public PositionedEntry(Timeline tl, int idx, long ts) {
        this.key = tl; this.index = idx; this.timestamp = ts;
    }
}
