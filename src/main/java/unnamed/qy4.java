package unnamed;

/** Accepts a value. */
public interface qy4 {
    void b(Object value);
}
