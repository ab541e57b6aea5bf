/*
 * Captures a scheduler, an event context and a payload at construction, so the store write can run
 * later on whichever executor or thread receives this runnable.
 */
package unnamed;

/** Stores an event for its context in the scheduler's event store. */
public final class PersistEventTask implements Runnable {
    public final int kind;
    public final EventScheduler scheduler;
    public final EventContext context;
    public final EventPayload payload;

    public PersistEventTask(int kind, EventScheduler scheduler, EventContext context, EventPayload payload) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public void run() {
        this.scheduler.store.persist(this.context, this.payload);
    }
}
