package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {
    public static WindowInsets dispatchInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }

    public static CharSequence getStateDescription(View v) {
        return v.getStateDescription();
    }

    public static void setStateDescription(View v, CharSequence text) {
        v.setStateDescription(text);
    }
}
