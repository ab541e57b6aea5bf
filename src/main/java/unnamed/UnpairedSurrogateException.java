package unnamed;

/** Thrown for a surrogate char that has no partner in the text being encoded as UTF-8. */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(String message) {
        super(message);
    }
}
