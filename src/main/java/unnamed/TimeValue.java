/*
 * Time value kept in milliseconds, with microseconds and seconds derived from it unless given
 * explicitly. Equality, hashing and text use only the milliseconds.
 */
package unnamed;

public final class TimeValue {
    public static final TimeCompanion Companion = new TimeCompanion();
    public final long millis;
    public final long micros;
    public final long seconds;

    /**
     * Two values with the same millis are equal even if their stored micros or seconds differ.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeValue)) return false;
        TimeValue other = (TimeValue) o;
        return this.millis == other.millis;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public final String toString() {
        return "Time(ms=" + millis + ")";
    }

    /**
     * The seen bits mark which fields were present: bit 1 for millis, which is required, bit 2 for
     * micros and bit 4 for seconds.
     */
    public TimeValue(int seen, long ms, long micros, long secs) {
        // Without millis the missing fields are reported and the constructor throws.
        if (1 != (seen & 1)) {
            SerialErrors.reportMissingFields(seen, 1, TimeSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.millis = ms;
            if ((seen & 2) == 0) {
                // A missing micros is derived from millis; 1500 ms gives 1500000.
                this.micros = ms * 1000L;
            } else {
                this.micros = micros;
            }

            if ((seen & 4) == 0) {
                // Whole seconds are found by integer division, so 1500 ms gives 1.
                this.seconds = ms / 1000L;
            } else {
                this.seconds = secs;
            }
        }
    }

    public TimeValue(long ms) {
        this.millis = ms;
        this.micros = ms * 1000L;
        this.seconds = ms / 1000L;
    }
}
