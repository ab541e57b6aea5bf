/*
 * Static helper that sets a view's transition visibility through the platform View method.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionUtils {
    public static void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}
