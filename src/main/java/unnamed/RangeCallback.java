package unnamed;

/**
 * Told by a range picker when either end of its range moved, and when the dragged thumb is let go.
 */
public interface RangeCallback {
    void onValueChanged();

    default void onTouchReleased() {
    }
}
