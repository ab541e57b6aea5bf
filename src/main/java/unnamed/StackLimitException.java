package unnamed;

/** Thrown when a bounded stack is full. */
public final class StackLimitException extends RuntimeException {
}
