/*
 * Wraps a view's root window insets in an InsetsCompat and primes its impl with the wrapper and
 * the root view. Returns null when the view reports no root insets, as it does while not attached
 * to a window.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {

    public static InsetsCompat applyRootInsets(final View root) {
        final WindowInsets rootWindowInsets = root.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        final InsetsCompat windowInsetsCompat = InsetsCompat.createForView(rootWindowInsets, null);
        final InsetsImpl impl = windowInsetsCompat.impl;
        // The impl is given the wrapper first, then captures and applies the root view, and only
        // then refreshes from the root.
        impl.setRootWindowInsets(windowInsetsCompat);
        final View view = root.getRootView();
        impl.captureRootView(view);
        impl.applyRootView(view);
        impl.refreshFromRoot();
        return windowInsetsCompat;
    }
}
