package unnamed;

/** A list item compared by identity. */
public final class MarkerItem {
}
