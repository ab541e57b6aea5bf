/*
 * Links a worker to the crash reporter, which is set from outside.
 */
package unnamed;

public class CrashReportingWorker {
    public CrashReporter reporter;
}
