package unnamed;

/**
 * A request run by a TaskQueue worker: its name (the worker thread runs under threadName), the
 * queue it belongs to (method), and execute, which runs it once and gives the delay in
 * nanoseconds before it runs again, or -1 when it is done.
 */
public abstract class RequestInfo {
    public final String name;
    public final String threadName;
    public ServerTaskRequest method;

    public RequestInfo(String name, String threadName) {
        this.name = name;
        this.threadName = threadName;
    }

    public abstract long execute();
}
