package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

/**
 * The in-app review of the export screen: the context it runs in, the review service and the
 * pending request for a review flow, whose result is shown once it has succeeded.
 */
public final class SolverCache {
    public Object context;
    public ReviewManager manager;
    public Task reviewInfoTask;
}
