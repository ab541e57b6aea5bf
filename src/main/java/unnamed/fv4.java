package unnamed;

/** Supplies a value. */
public interface fv4 {
    Object get();
}
