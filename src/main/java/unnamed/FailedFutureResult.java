package unnamed;

/** A future that is created already failed. */
public final class FailedFutureResult extends TaskFutureBase {
}
