/*
 * Turns a stream of timestamps into a rate estimate and passes changes to a RateListener.
 * addSample feeds each new timestamp to the current SampleWindow, and while that window does not
 * report isFull() it also feeds a candidate window; the two swap once the candidate reports
 * isFull(). notifyRate runs after each accepted sample and reports a rate only when it has moved
 * far enough from the last reported one.
 */
package unnamed;

public final class FrameRateTracker {
    public SampleWindow current;
    public float currentRate;
    public final RateListener listener;
    public long lastTimestamp;
    public SampleWindow previous;
    public float reportedRate;
    public long sampleCount;
    public int stableCount;
    public boolean switched;

    public FrameRateTracker(RateListener listener) {
        this.listener = listener;
        this.current = new SampleWindow();
        this.previous = new SampleWindow();
        // This value marks that no timestamp has been seen yet, as -1.0f below marks that no rate
        // is known.
        this.lastTimestamp = -9223372036854775807L;
        this.currentRate = -1.0f;
        this.reportedRate = -1.0f;
    }

    public final void addSample(long timestamp) {
        // A repeated timestamp is dropped before any state changes, so it neither counts nor
        // affects stableCount.
        if (timestamp == this.lastTimestamp) {
            return;
        }
        this.sampleCount++;
        this.current.add(timestamp);
        if (this.current.isFull()) {
            this.switched = false;
        } else if (this.lastTimestamp != -9223372036854775807L) {
            if (this.switched) {
                SampleWindow sw = this.previous;
                long cursor = sw.cursor;
                // Restart the candidate window when its latest entry is flagged
                boolean lastFlagged = cursor == 0L ? false : sw.samples[(int) ((cursor - 1L) % 15L)];
                if (lastFlagged) {
                    this.previous.clear();
                    this.previous.add(this.lastTimestamp);
                }
            } else {
                this.previous.clear();
                this.previous.add(this.lastTimestamp);
            }
            this.switched = true;
            this.previous.add(timestamp);
        }
        // Swapping promotes the candidate and keeps the old current window as the next candidate
        // buffer.
        if (this.switched && this.previous.isFull()) {
            SampleWindow swTemp = this.current;
            this.current = this.previous;
            this.previous = swTemp;
            this.switched = false;
        }
        this.lastTimestamp = timestamp;
        // Counts accepted samples in a row while the current window is not full, which is what
        // lets a lost rate be reported below.
        this.stableCount = !this.current.isFull() ? this.stableCount + 1 : 0;
        notifyRate();
    }

    public final long getAveragePeriod() {
        if (!this.current.isFull()) {
            return -9223372036854775807L;
        }
        SampleWindow sw = this.current;
        if (sw.count == 0L) {
            return 0L;
        }
        return sw.total / sw.count;
    }

    public final void notifyRate() {
        float rate;
        boolean hasSufficientData = this.current.isFull();
        if (hasSufficientData) {
            SampleWindow sw = this.current;
            long avgPeriod = sw.count == 0L ? 0L : sw.total / sw.count;
            // Example: an average period of 16,666,666 gives 1e9 / 16,666,666 ≈ 60.0.
            rate = (float) (1.0E9 / avgPeriod);
        } else {
            rate = this.currentRate;
        }
        float reported = this.reportedRate;
        if (rate != reported) {
            if (rate != -1.0f && reported != -1.0f) {
                // Once at least five seconds of frames are matched, smaller changes are reported too
                float tolerance = hasSufficientData && this.current.total >= 5000000000L ? 0.1f : 1.0f;
                // Example: reported 30.0 and new 30.05 differ by 0.05, under either tolerance, so
                // nothing is sent, while 31.2 passes even the 1.0 tolerance.
                if (!(Math.abs(rate - reported) >= tolerance)) {
                    return;
                }
            } else if (rate == -1.0f && this.stableCount < 30) {
                return;
            }
            this.reportedRate = rate;
            this.listener.onRateChanged(rate);
        }
    }
}
