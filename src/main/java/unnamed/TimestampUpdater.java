/*
 * Writes its stored timestamp into the given Writer under the TIMESTAMP key and returns null.
 */
package unnamed;

public final class TimestampUpdater implements Transform {
    public final long timestamp;

    public TimestampUpdater(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object writer) {
        ((Writer) writer).writeLong(PreferenceKeys.TIMESTAMP, this.timestamp);
        return null;
    }
}
