/*
 * Static helpers that forward to View's window-inset and state-description methods.
 * getRootWindowInsets wraps the platform insets in InsetsCompat and links the wrapper to itself
 * and to the view's root before returning it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {
    public static WindowInsets dispatchInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }

    /** The insets of the window the view is attached to, or null when it is not attached. */
    public static InsetsCompat getRootWindowInsets(View v) {
        WindowInsets insets = v.getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        // The wrapper's impl is given the wrapper and the root view before it is returned, so
        // callers receive it already linked.
        InsetsCompat rootInsets = new InsetsCompat(insets);
        rootInsets.impl.setRootWindowInsets(rootInsets);
        rootInsets.impl.captureRootView(v.getRootView());
        return rootInsets;
    }

    public static CharSequence getStateDescription(View v) {
        // View.getStateDescription and setStateDescription exist from API level 30, so callers
        // must guard by SDK version.
        return v.getStateDescription();
    }

    public static void setStateDescription(View v, CharSequence text) {
        v.setStateDescription(text);
    }
}
