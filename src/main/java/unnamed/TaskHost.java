package unnamed;

import kotlinx.coroutines.CompletableJob;

/** Owns the job that finishes when its task's event is delivered. */
public interface TaskHost {
    CompletableJob getJob();
}
