/*
 * Runnable that logs an analytics event with code 0x3FA through the owner's analytics collector,
 * carrying the task's sequence number and timestamp.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
    public final VideoRendererEventDispatcher owner;
    public final int sequence;
    public final long timestamp;
    public EventDispatchTask(int sequence, long timestamp, VideoRendererEventDispatcher eventDispatcher) {
        super();
        this.owner = eventDispatcher;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        VideoRendererEventDispatcher instance = this.owner;
        // getClass() throws NullPointerException when owner is null, before the collector is
        // touched.
        instance.getClass();
        String tag = Constants3.a;
        AnalyticsCollector eventLogger = instance.b.r.I;
        AnalyticsEventTime builder = eventLogger.v((EntryKey)eventLogger.d.v);
        eventLogger.s(builder, 0x3FA, new NativeEditorEvent(builder, this.sequence, this.timestamp));
    }
}
