/*
 * Keeps a platform WindowInsets next to the compat object handed to the superclass. Each call
 * copies the four system window sides, in left, top, right, bottom order, into a new androidx
 * Insets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.view.WindowInsets;

/** Insets backed by the platform's WindowInsets. */
public class WrappedInsets extends InsetsImpl {
    public final WindowInsets insets;

    public WrappedInsets(InsetsCompat compat, WindowInsets insets) {
        super(compat);
        this.insets = insets;
    }

    public Insets getSystemWindowInsets() {
        return Insets.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
