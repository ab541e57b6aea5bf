package unnamed;

/** The result of a worker that failed. */
public class FailureResult {
}
