package unnamed;

/** A future settled by the task that combines its inputs; task is cleared once it has run. */
public class CombiningFuture extends TaskFutureBase {
    public ChainedFuture task;
}
