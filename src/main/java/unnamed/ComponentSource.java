package unnamed;

/** What a provided component is made from. */
public interface ComponentSource {
}
