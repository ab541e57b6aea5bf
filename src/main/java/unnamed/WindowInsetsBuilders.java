/*
 * Static factories for WindowInsets.Builder, either empty or starting from existing insets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilders {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
    public static WindowInsets.Builder newBuilderFrom(WindowInsets source) {
        return new WindowInsets.Builder(source);
    }
}
