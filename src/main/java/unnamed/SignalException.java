/*
 * A checked exception that carries only a message.
 */
package unnamed;

public class SignalException extends Exception {
    public SignalException(String message) {
        super(message);
    }
}
