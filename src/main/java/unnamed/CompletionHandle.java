package unnamed;

/**
 * The producer's side of a task: whoever does the work completes task with a result or an
 * exception, and everyone holding task is told.
 */
public final class CompletionHandle {
    public final ScopedCloser task = new ScopedCloser();

    public final void setResult(Object result) {
        task.setResult(result);
    }

    public final void setException(Exception exception) {
        task.setException(exception);
    }
}
