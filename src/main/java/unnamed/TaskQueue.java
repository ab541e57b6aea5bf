package unnamed;

import java.util.logging.Logger;

/** Requests run one after another by a worker; completeRequest records each outcome. */
public abstract class TaskQueue {
    public final Logger logger = Logger.getLogger(TaskQueue.class.getName());
    public int pendingCount;

    public abstract RequestInfo nextRequest();

    public abstract void complete(RequestInfo request, long delayNanos, boolean success);

    public static void completeRequest(TaskQueue queue, RequestInfo request, long delayNanos, boolean success) {
        queue.complete(request, delayNanos, success);
    }
}
