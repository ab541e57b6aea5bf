package unnamed;

/** Supplies an instance on each get. */
public interface InjectProvider {
    Object get();
}
