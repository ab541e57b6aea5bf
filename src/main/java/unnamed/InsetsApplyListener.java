/*
 * Handles a view's insets and returns the insets to pass on.
 */
package unnamed;

import android.view.View;

public interface InsetsApplyListener {
    InsetsCompat onApplyInsets(View view, InsetsCompat insets);
}
