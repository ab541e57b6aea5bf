package unnamed;

/** Tells the recreate callbacks which activity token is being recreated. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final RecreateCallbacks callbacks;
    public final Object token;

    public PostedTask(int kind, RecreateCallbacks callbacks, Object token) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        this.callbacks.currentlyRecreatingToken = this.token;
    }
}
