package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

/**
 * The insets behind an InsetsCompat when there are no platform insets: every type is empty and
 * the root-view steps do nothing. Subclasses read the platform's WindowInsets instead.
 */
public class InsetsImpl {
    /** Insets that were all consumed. */
    public static final InsetsCompat CONSUMED = new InsetsCompat();

    public final InsetsCompat compat;

    public InsetsImpl(InsetsCompat compat) {
        this.compat = compat;
    }

    public Insets getInsets(int typeMask) {
        return Insets.NONE;
    }

    public Insets getInsetsIgnoringVisibility(int typeMask) {
        return Insets.NONE;
    }

    public Insets getSystemWindowInsets() {
        return Insets.NONE;
    }

    public void setRootWindowInsets(InsetsCompat rootInsets) {
    }

    public void captureRootView(View rootView) {
    }

    public void applyRootView(View rootView) {
    }

    public void refreshFromRoot() {
    }

    public void setSystemUiVisibility(int visibility) {
    }
}
