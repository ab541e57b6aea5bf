package unnamed;

/** Holds a runnable to run once. */
public class PendingRunnable {
    public Runnable pending;
}
