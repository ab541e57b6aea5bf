package unnamed;

/**
 * Told by a HorizontalSnappingSlider when a touch starts, each time the touch moves the value
 * (fromTouch is then true), and when the touch ends.
 */
public interface SliderListener {
    default void onStartTrackingTouch() {
    }

    void onValueChanged(int value, boolean fromTouch);

    default void onStopTrackingTouch() {
    }
}
