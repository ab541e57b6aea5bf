package unnamed;

/** Thrown when data read in does not hold what it should. */
public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
