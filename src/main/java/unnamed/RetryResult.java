package unnamed;

/** The result of a worker that asks to be retried. */
public class RetryResult {
}
