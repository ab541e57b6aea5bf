package unnamed;

import com.obritra.editor.color.ComplexColor;

/**
 * Told by a colour slider or picker view when a touch starts, each time the picked colour changes,
 * and when the touch ends.
 */
public interface ColorPickerCallback {
    default void onTouchStart() {
    }

    void onValueChanged(ComplexColor color);

    default void onTouchEnd() {
    }
}
