/*
 * Compares tracks first by whether FormatSupport.isSupported accepts their support value, then by
 * the lowest bit of the format's flags, chaining both comparisons through OrderingChain.START.
 */
package unnamed;

public final class TrackScore implements Comparable {
    public final boolean isPrimary;
    public final boolean isSupported;

    public TrackScore(CodecFormat format, int formatSupport) {
        this.isPrimary = (format.flags & 1) == 1;
        this.isSupported = FormatSupport.isSupported(formatSupport, false);
    }

    @Override
    public int compareTo(Object other) {
        TrackScore score = (TrackScore) other;
        return OrderingChain.START
                .compareFlags(this.isSupported, score.isSupported)
                .compareFlags(this.isPrimary, score.isPrimary)
                .result();
    }
}
