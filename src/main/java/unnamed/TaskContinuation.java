package unnamed;

/** Runs once task has finished, and gives the value that follows from it. */
public interface TaskContinuation {
    Object then(PendingTask task);
}
