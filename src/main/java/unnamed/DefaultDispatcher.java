/*
 * Singleton coroutine dispatcher that sends every runnable to one TaskScheduler, built in the
 * static initializer from the SchedulerConfig pool sizes, idle keep-alive time and name.
 */
package unnamed;

public final class DefaultDispatcher extends CoroutineDispatcherBase {
    public static final DefaultDispatcher INSTANCE;
    public TaskScheduler dispatcher;

    static {
        int i = SchedulerConfig.CORE_POOL_SIZE;
        int i2 = SchedulerConfig.MAX_POOL_SIZE;
        long j = SchedulerConfig.IDLE_KEEP_ALIVE_NS;
        String str = SchedulerConfig.SCHEDULER_NAME;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // The constructor takes the keep-alive nanoseconds first, then the core size, max size and
        // name.
        defaultDispatcher.dispatcher = new TaskScheduler(j, i, i2, str);
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void close() {
        // Always throws, so the shared scheduler stays open for every user.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final void dispatch(ExecutionContext executionContext, Runnable runnable) {
        // The execution context is not used; false is passed as the scheduler's second argument.
        this.dispatcher.dispatch(runnable, false);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
