package unnamed;

/** A function of one value. */
public interface Transform {
    Object apply(Object value);
}
