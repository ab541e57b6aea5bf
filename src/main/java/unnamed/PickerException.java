/*
 * Exception carrying a message, passed unchanged to the BaseError constructor.
 */
package unnamed;

public final class PickerException extends BaseError {

    public PickerException(String message) {
        super(message);
    }
}
