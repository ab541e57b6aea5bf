/*
 * A checked exception carrying a message, optionally with the underlying cause attached.
 */
package unnamed;

public final class ProcessingException extends Exception {

  public ProcessingException(String message, Throwable exception) {
    super(message, exception);
  }

  public ProcessingException(String message) {
    super(message);
  }
}
