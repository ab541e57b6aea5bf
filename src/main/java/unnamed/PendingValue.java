package unnamed;

/** A value waiting to be dispatched; EMPTY when there is none. */
public abstract class PendingValue {
    public static final Object EMPTY = new Object();
    public final Object lock = new Object();
    public Object pending = EMPTY;

    public abstract void dispatch(Object value);
}
