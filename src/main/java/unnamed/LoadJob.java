package unnamed;

/** An image load shared by several requests: their callbacks and the loaded resource. */
public abstract class LoadJob {
    public CallbackRegistry callbacks;
    public Object engineResource;

    public abstract void decrementPending();
}
