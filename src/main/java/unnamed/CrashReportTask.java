package unnamed;

import com.google.android.gms.tasks.Task;

/** What sends the crash reports once the settings are known. */
public interface CrashReportTask {
    Task sendPendingReports();

    Task sendReports(String sessionId);
}
