/*
 * Captures the crash time, throwable, thread and settings, so the controller's crash handling can
 * run later as a Callable submitted to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Writes the report of one uncaught crash through the controller, on the controller's worker. */
public final class UncaughtCrashTask implements Callable {
    public final CrashController controller;
    public final long timestampMillis;
    public final Throwable throwable;
    public final Thread thread;
    public final CrashSettings settings;

    public UncaughtCrashTask(CrashController controller, long timestampMillis, Throwable throwable, Thread thread, CrashSettings settings) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        controller.handleUncaughtCrash(timestampMillis, throwable, thread, settings);
        return null;
    }
}
