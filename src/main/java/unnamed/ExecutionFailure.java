package unnamed;

/** An exception that a computation threw, rethrown unchecked; kind tells its users apart. */
public final class ExecutionFailure extends RuntimeException {
    public final int kind;

    public ExecutionFailure(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
