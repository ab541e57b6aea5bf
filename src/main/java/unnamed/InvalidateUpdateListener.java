/*
 * Redraws on each animator frame. kind 0 invalidates an AnimatedDrawable, and any other kind
 * invalidates the parent view of a wrapped delegate.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public InvalidateUpdateListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch(kind) {
        case 0:
            // Redraw only while the host is active and the drawable is shown
            AnimatedDrawable fd = (AnimatedDrawable)target;
            AnimationHost fl = (AnimationHost)extra;
            if(fl.isActive(true) && fl.mode != 0 && fd.isVisible()) {
                fd.invalidateSelf();
            }
            break;
        // target must be a CallbackDispatcher whose delegate is a ViewWrapper with a View parent,
        // or a cast throws.
        default: ((View)(((ViewWrapper)(((CallbackDispatcher)target).delegate)).view.getParent())).invalidate();
        }
    }
}
