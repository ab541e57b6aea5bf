package unnamed;

/** Hands an event to the holder's scheduler on the holder's executor. */
public final class EventRunnable implements Runnable {
    public final CredentialRequestHolder holder;
    public final Event2 event;
    public final int kind;

    public EventRunnable(CredentialRequestHolder holder, Event2 event, int kind) {
        this.holder = holder;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.holder.getScheduler().schedule(this.event);
    }
}
