package unnamed;

/** A task of an API client, run on a schedule; kind 15 cancels a timed-out handle. */
public class ClientTarget implements Runnable {
    public final int kind;
    public final Object target;

    public ClientTarget(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (this.kind == 15) {
            ((TimeoutHandle) this.target).cancelTimeout();
        }
    }
}
