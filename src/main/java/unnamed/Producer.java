package unnamed;

/**
 * Declares a single no-argument get that returns an Object.
 */
public interface Producer {

    Object get();
}
