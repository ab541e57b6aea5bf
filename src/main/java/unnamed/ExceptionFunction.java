package unnamed;

/** Turns a failure into the value to use in its place. */
public interface ExceptionFunction {
    Object apply(Object failure);
}
