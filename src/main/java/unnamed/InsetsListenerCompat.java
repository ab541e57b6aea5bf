/*
 * Adapts an InsetsApplyListener to the platform's listener. Each dispatch wraps the WindowInsets
 * for the view, calls the listener and unwraps its answer.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Sets a view's window insets listener in terms of InsetsCompat; null removes it.
 */
public final class InsetsListenerCompat {
    private InsetsListenerCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, InsetsApplyListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                InsetsCompat result = listener.onApplyInsets(v, InsetsCompat.createForView(insets, v));
                WindowInsets applied = result != null ? result.toWindowInsets() : null;
                // When the listener returns null, or its insets have no platform form, the
                // incoming insets are passed on unchanged, so a null answer never replaces them.
                return applied != null ? applied : insets;
            }
        });
    }
}
