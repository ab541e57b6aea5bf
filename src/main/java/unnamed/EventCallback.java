package unnamed;

/** Fills an event with the rendered-first-frame output and time. */
public final class EventCallback {
    public final AnalyticsEventTime event;
    public final Object output;
    public final long time;

    public EventCallback(AnalyticsEventTime event, Object output, long time) {
        this.event = event;
        this.output = output;
        this.time = time;
    }
}
