package unnamed;

/** An Error that a computation threw, rethrown by a caller that does not expect checked exceptions. */
public final class UncheckedExecutionError extends Error {
    public UncheckedExecutionError(Error cause) {
        super(cause);
    }
}
