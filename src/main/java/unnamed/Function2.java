package unnamed;

/** Turns one value into another. */
public interface Function2 {
    Object apply(Object input);
}
