package unnamed;

import android.view.View;

/**
 * The view through which a window's soft keyboard is reached; the insets controllers keep it.
 */
public final class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }
}
