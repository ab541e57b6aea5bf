package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The producer's side of a task: whoever does the work completes task with a result or an
 * exception, and everyone holding task is told.
 */
public final class CompletionHandle {
    public final TaskCompletionSource source = new TaskCompletionSource();
    public final Task task = source.getTask();

    public final void setResult(Object result) {
        source.setResult(result);
    }

    public final void setException(Exception exception) {
        source.setException(exception);
    }
}
