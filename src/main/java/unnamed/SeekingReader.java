package unnamed;

/**
 * Base reader holding the shared read state; subclasses supply the format-specific parsing.
 */
public abstract class SeekingReader {
    public TrackOutputSink trackOutput;
    public ExtractorOutput extractorOutput;
    public SeekPoints seeker;
    public long pendingSeekUs;
    public long position;
    public long timeOffsetUs;
    public int state;
    public int flags;
    public long lastSampleUs;
    public boolean loaded;
    public boolean ended;
    public final SampleQueue sampleQueue = new SampleQueue();
    public ByteBufferHolder bufferHolder = new ByteBufferHolder(24, false);

    /** Resets the read state; a full reset also drops the buffered data and position. */
    public void reset(boolean currState) {
        int newState;
        if (currState) {
            this.bufferHolder = new ByteBufferHolder(24, false);
            this.position = 0L;
            newState = 0;
        } else {
            newState = 1;
        }
        // A full reset puts state at 0; a partial reset keeps the buffer and position and sets
        // state 1.
        this.state = newState;
        // Both kinds of reset clear any pending seek (-1) and the time offset.
        this.pendingSeekUs = -1L;
        this.timeOffsetUs = 0L;
    }

    public abstract long getDurationUs(ByteCursor input);

    public abstract boolean seekInput(ByteCursor input, long seekTimeUs, ByteBufferHolder output) throws ParseException;

    /**
     * This offset is cleared back to 0 by every reset.
     */
    public void setOffsetUs(long timeUs) {
        this.timeOffsetUs = timeUs;
    }
}
