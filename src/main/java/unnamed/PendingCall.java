package unnamed;

/** A network call in flight, whose delegate can be cancelled. */
public class PendingCall {
    public Delegate delegate;

    public interface Delegate {
        boolean isCanceled();
    }
}
