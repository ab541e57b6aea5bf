package unnamed;

/** Fills an event with the rendered-first-frame output and time. */
public final class EventCallback {
    public final EventBuilder2 event;
    public final Object output;
    public final long time;

    public EventCallback(EventBuilder2 event, Object output, long time) {
        this.event = event;
        this.output = output;
        this.time = time;
    }
}
