package unnamed;

/**
 * The crash reporter's controller: its workers run the reporting, and handleUncaughtCrash writes
 * the report of one uncaught crash.
 */
public abstract class CrashController {
    public WorkerPair workers;

    public abstract void handleUncaughtCrash(long timestampMillis, Throwable throwable, Thread thread, CrashSettings settings);
}
