/*
 * Unchecked exception type with no message, cause or members of its own.
 */
package unnamed;

public final class RuntimeFailureException extends RuntimeException {}
