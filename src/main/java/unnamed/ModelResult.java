package unnamed;

/** The result a model update succeeds with. */
public interface ModelResult {
}
