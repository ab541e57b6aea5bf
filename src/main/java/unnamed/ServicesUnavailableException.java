/*
 * A checked exception whose only content is its message.
 */
package unnamed;

public class ServicesUnavailableException extends Exception {
    public ServicesUnavailableException(String message) {
        super(message);
    }
}
