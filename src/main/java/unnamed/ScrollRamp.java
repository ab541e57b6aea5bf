package unnamed;

/**
 * The speed ramp of an edge auto-scroll: it rises over rampUpDuration ms from startTime and, once
 * stopped at stopTime, falls over effectiveRampDown ms. targetVelocityX/Y are the scroll speeds
 * the ramp scales; lastFrameTime is the time of the last scroll frame.
 */
public final class ScrollRamp {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocityX;
    public float targetVelocityY;
    public long startTime;
    public long lastFrameTime;
    public long stopTime;
    public float stopValue;
    public int effectiveRampDown;

    /** The ramp's value (0 to 1) at currentTime. */
    public final float getValueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * constrain((currentTime - stopTime) / (float) effectiveRampDown);
    }

    private static float constrain(float value) {
        return value > 1.0f ? 1.0f : (value < 0.0f ? 0.0f : value);
    }
}
