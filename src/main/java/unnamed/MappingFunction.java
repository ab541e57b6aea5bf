package unnamed;

/** Turns one value into another. */
public interface MappingFunction {
    Object apply(Object input);
}
