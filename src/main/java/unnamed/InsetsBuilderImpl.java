/*
 * Builds compat window insets on top of the platform WindowInsets.Builder. Each setter converts
 * compat Insets to the platform type and writes them straight into the builder. createWindowInsets
 * builds the platform insets, wraps them and copies this builder's per-type overrides and root
 * data onto the result.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.view.WindowInsets;

public class InsetsBuilderImpl extends InsetsCompatImpl {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        this.builder = WindowInsetsBuilders.newBuilder();
    }

    public InsetsBuilderImpl(InsetsCompat insets) {
        super(insets);
        WindowInsets windowInsets = insets.toWindowInsets();
        // When the source has no platform insets, it starts from an empty builder instead of
        // copying.
        this.builder = windowInsets != null ? WindowInsetsBuilders.newBuilderFrom(windowInsets) : WindowInsetsBuilders.newBuilder();
    }

    @Override
    public InsetsCompat createWindowInsets() {
        // applyInsets runs before build, so anything it writes to the builder is included.
        applyInsets();
        InsetsCompat result = InsetsCompat.wrap(this.builder.build(), null);
        Insets[] typeInsets = this.typeInsets;
        InsetsImpl impl = result.impl;
        // Per-type overrides, root insets and root bounds come from this builder's state; root
        // window insets are cleared to null.
        impl.setOverriddenInsets(typeInsets);
        impl.setRootWindowInsets(null);
        impl.setRootInsets(this.rootInsets);
        impl.setRootBounds(this.rootBounds);
        return result;
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets insets) {
        this.builder.setMandatorySystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.builder.setStableInsets(insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets insets) {
        this.builder.setSystemGestureInsets(insets.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        this.builder.setSystemWindowInsets(insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets insets) {
        this.builder.setTappableElementInsets(insets.toPlatformInsets());
    }
}
