package unnamed;

/** Supplies an instance on each get. */
public interface Provider2 {
    Object get();
}
