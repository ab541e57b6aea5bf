package unnamed;

/**
 * Represents the cause of a Future's transition to the failure state. The {@link #cause} field is
 * set to non-null.
 */
public final class FailureCause {
  public final Throwable cause;

  static {
    new FailureCause(new ErrorMessage(2, "Failure occurred while trying to finish a future."));
  }

  public FailureCause(Throwable cause) {
    boolean enabled = BuildFlags2.enabled;
    cause.getClass();
    this.cause = cause;
  }
}
