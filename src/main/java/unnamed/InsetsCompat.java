/*
 * Wraps platform WindowInsets in an implementation chosen once, at construction, by API level, and
 * reads the system window insets through that implementation. createForView builds the wrapper
 * and, for a view attached to a window, copies the root insets, root view and system UI visibility
 * into it. Equality and hashing delegate to the implementation. toWindowInsets unwraps only
 * implementations that hold platform insets. subtractInsets is a standalone helper that shrinks
 * each edge without going below zero.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsCompat {
    public final InsetsImpl impl;

    /**
     * Shared consumed-insets value, picked in the static block by API level (34 and up, 30 and up,
     * else base), so it comes from the same implementation family as the running device.
     */
    public static InsetsCompat CONSUMED;

    static {
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = InsetsImpl34.CONSUMED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsImpl30.CONSUMED;
        } else {
            CONSUMED = InsetsImpl.CONSUMED;
        }
    }

    /**
     * Builds a wrapper on the base implementation, which holds no platform insets.
     */
    public InsetsCompat() {
        impl = new InsetsImpl(this);
    }

    /**
     * The checks run from the highest API level down, so the first match is the newest
     * implementation the device supports; for example, API 32 gets the 31 implementation.
     */
    public InsetsCompat(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= 35) {
            impl = new InsetsImpl35(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            impl = new InsetsImpl34(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            impl = new InsetsImpl31(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsImpl30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new InsetsImpl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new InsetsImpl28(this, windowInsets);
        } else {
            impl = new InsetsImplBase(this, windowInsets);
        }
    }

    /**
     * Each edge is reduced and clamped at zero: insets (10, 20, 0, 5) minus (4, 30, 1, 5) gives
     * (6, 0, 0, 0). When no edge changes, the same instance is returned instead of a new Insets.
     */
    public static Insets subtractInsets(
            Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }

    public static InsetsCompat createForView(WindowInsets insets, View view) {
        Objects.requireNonNull(insets);
        InsetsCompat insetsCompat = new InsetsCompat(insets);
        // Root data is copied only for an attached view; a null or detached view yields the bare
        // wrapper built from the given insets.
        if (view != null && view.isAttachedToWindow()) {
            InsetsCompat rootInsets = ViewInsetsHelper.getRootWindowInsets(view);
            InsetsImpl insetsImpl = insetsCompat.impl;
            insetsImpl.setRootWindowInsets(rootInsets);
            View rootView = view.getRootView();
            insetsImpl.captureRootView(rootView);
            insetsImpl.applyRootView(rootView);
            insetsImpl.refreshFromRoot();
            insetsImpl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return insetsCompat;
    }

    /**
     * Each edge getter reads the matching edge of the implementation's system window insets.
     */
    public final int getBottom() {
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        return Objects.equals(this.impl, insetsCompat.impl);
    }

    /**
     * Returns null for implementations that do not wrap platform insets, such as the one built by
     * the no-argument constructor.
     */
    public final WindowInsets toWindowInsets() {
        InsetsImpl impl = this.impl;
        if (impl instanceof WrappedInsets) {
            return ((WrappedInsets) impl).insets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        InsetsImpl insetsImpl = this.impl;
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }
}
