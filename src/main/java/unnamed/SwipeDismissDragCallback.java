/*
 * Drag callback that lets a SwipeDismissBehavior slide a view sideways and fade it by distance. On
 * release it either settles the view back or sends it one width away to dismiss. onCaptured
 * records the pointer and the starting left that the other methods measure from, so it must run
 * first.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends DragCallback {
    public int originalX;
    public final SwipeDismissBehavior behavior;
    public int activePointerId;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int clampHorizontal(View view, int i) {
        boolean z = false;
        if (view.getLayoutDirection() == 1) {
            z = true;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int i2 = swipeDismissBehavior.d;
        // The bounds span one width on the allowed side of originalX. With originalX 100, width
        // 300, d 0 and left-to-right layout the range is [100, 400], so 50 clamps to 100. Any
        // other d allows [-200, 400].
        int max = i2 == 0 ? z ? this.originalX - view.getWidth() : this.originalX : i2 == 1 ? z ? this.originalX : this.originalX - view.getWidth() : this.originalX - view.getWidth();
        int i3 = swipeDismissBehavior.d;
        return Math.min(Math.max(max, i), i3 == 0 ? z ? this.originalX : view.getWidth() + this.originalX : i3 == 1 ? z ? view.getWidth() + this.originalX : this.originalX : this.originalX + view.getWidth());
    }

    @Override
    public final int clampVertical(View view, int i) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getHorizontalRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onCaptured(View view, int i) {
        this.activePointerId = i;
        this.originalX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // c is true only while the parent is asked to stop intercepting touches.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onPositionChanged(View view, int i, int i2) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = width * swipeDismissBehavior.e;
        float width2 = view.getWidth() * swipeDismissBehavior.f;
        float abs = Math.abs(i - this.originalX);
        if (abs <= f) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            // Alpha falls linearly between width*e and width*f. If those give 20 and 120, a
            // distance of 70 gives 1 - 50/100 = 0.5.
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - f) / (width2 - f))), 1.0f));
        }
    }

    @Override
    public final void onReleased(View view, float f, float f2) {
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int i;
        // Leaves early with the original position when the release does not dismiss the view
        settle: {
            // With a nonzero velocity only the direction decides. d 2 allows either way. d 0 needs
            // rightward motion in left-to-right layout and leftward motion in right-to-left, d 1
            // the reverse, and any other d keeps the view.
            if (f != 0.0f) {
                boolean z3 = view.getLayoutDirection() == 1;
                int i3 = swipeDismissBehavior.d;
                if (i3 != 2 && (i3 == 0 ? (z3 ? !(f < 0.0f) : !(f > 0.0f))
                        : (i3 != 1 || (z3 ? !(f > 0.0f) : !(f < 0.0f))))) {
                    i = this.originalX;
                    break settle;
                }
            } else {
                // With zero velocity only the distance decides: on a view 300 wide, a move of 150
                // dismisses and 149 does not.
                int left = view.getLeft() - this.originalX;
                if (Math.abs(left) < Math.round(view.getWidth() * 0.5f)) {
                    i = this.originalX;
                    break settle;
                }
            }
            // The target is one width past originalX: to the left for negative velocity, otherwise
            // on the side the view already sits.
            if (!(f < 0.0f)) {
                int left = view.getLeft();
                int originalX = this.originalX;
                if (left >= originalX) {
                    i = originalX + width;
                } else {
                    i = this.originalX - width;
                }
            } else {
                i = this.originalX - width;
            }
            dismiss = true;
        }
        // If a settle starts, the posted task carries the dismiss flag; otherwise the listener
        // hears at once, and only for a dismiss.
        if (swipeDismissBehavior.a.settleViewAt(i, view.getTop())) {
            view.postOnAnimation(new TaskRunnable3(swipeDismissBehavior, view, dismiss));
        } else if (dismiss && swipeDismissBehavior.getListener() != null) {
            swipeDismissBehavior.getListener().onDismiss(view);
        }
    }

    @Override
    public final boolean tryCapture(View view, int i) {
        int i2 = this.activePointerId;
        // Capture needs no active pointer or the same pointer, and behavior.v() must return true.
        return (i2 == -1 || i2 == i) && this.behavior.v();
    }
}
