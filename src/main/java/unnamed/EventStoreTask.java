package unnamed;

/** Cleans up the event store under its guard. */
public final class EventStoreTask {
    public final LocalEventStore store;
    public final int kind;

    public EventStoreTask(LocalEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }
}
