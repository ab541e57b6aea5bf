/*
 * An SdkException subtype that carries only a message, with no cause.
 */
package unnamed;

public final class ClientException extends SdkException {
  public ClientException(String message) {
    super(message);
  }
}
