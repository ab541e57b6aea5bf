/*
 * Window-insets listener that keeps the activity it was built with and passes it, with each view
 * and insets, to InsetsHelper.applyInsets, returning that result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public InsetsApplier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return InsetsHelper.applyInsets(this.activity, v, insets);
    }
}
