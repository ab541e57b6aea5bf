/*
 * Callbacks for starting and stopping a scheduled job and for receiving a new Intent.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallbacks {
    void onStartJob(JobParameters params);
    boolean onStopJob(int jobId);
    void onNewIntent(Intent intent);
}
