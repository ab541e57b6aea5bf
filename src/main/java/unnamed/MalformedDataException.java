package unnamed;

/** Thrown when data read in is not well formed. */
public class MalformedDataException extends Exception {
    public MalformedDataException() {
        super();
    }
}
