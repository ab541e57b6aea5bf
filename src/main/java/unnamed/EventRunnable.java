package unnamed;

/** Hands an event to the holder's scheduler on the holder's executor. */
public final class EventRunnable implements Runnable {
    public final ExecutorHolder2 holder;
    public final Event2 event;
    public final int kind;

    public EventRunnable(ExecutorHolder2 holder, Event2 event, int kind) {
        this.holder = holder;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.holder.getScheduler().schedule(this.event);
    }
}
