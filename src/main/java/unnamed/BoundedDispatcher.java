package unnamed;

/** Runs at most a bounded number of tasks at once on its delegate. */
public abstract class BoundedDispatcher {
    public TaskDispatcher delegate;

    public abstract Runnable nextTask();
}
