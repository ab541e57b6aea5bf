package unnamed;

/** Makes a new, empty instance of a type for a reader to fill. */
public interface ObjectConstructor {
    Object construct();
}
