package unnamed;

/** An error with its message and type code, handed to a credential callback. */
public class ErrorMessage extends Exception {
    public final int type;

    public ErrorMessage(String message, int type) {
        super(message);
        this.type = type;
    }
}
