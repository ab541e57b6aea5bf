/*
 * Gives each thread its own ExecutionContext: getCurrent creates a ThreadExecutionContext for the
 * calling thread on first use, stores it, and returns the stored one afterwards.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal<ExecutionContext> threadLocal = new ThreadLocal<>();

    public static ExecutionContext getCurrent() {
        ThreadLocal<ExecutionContext> local = threadLocal;
        ExecutionContext context = local.get();
        if (context == null) {
            context = new ThreadExecutionContext(Thread.currentThread());
            local.set(context);
        }
        return context;
    }
}
