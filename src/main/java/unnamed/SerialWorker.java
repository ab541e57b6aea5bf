package unnamed;

import java.util.concurrent.Callable;

/** Runs the tasks submitted to it one at a time, in order; the returned task finishes with each. */
public interface SerialWorker {
    PendingTask submit(Callable task);
}
