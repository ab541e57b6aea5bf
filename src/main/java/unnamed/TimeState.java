/*
 * Holds start and end times and a volume. The no-argument constructor sets all three to large
 * negative values; the int constructor leaves them at zero.
 */
package unnamed;

public final class TimeState {
    public long startTime;

    public float volume;
    public long endTime;

    public TimeState() {
        this.startTime = -9223372036854775807L;
        this.volume = -3.4028235E38f;
        this.endTime = -9223372036854775807L;
    }

    public TimeState(int i) {
    }
}
