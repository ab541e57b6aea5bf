package unnamed;

/** What a ValueProvider gives its users. */
public interface ValueSource {
}
