/*
 * Forwards each frame of a ValueAnimator to a target chosen by kind. For kind 3, the frame's RectF
 * becomes the tab view's selected-tab rect, and the view redraws there. Any other kind does
 * nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.obritra.tabs.ScrollingTabView;

/** kind 3 moves the selection indicator of a ScrollingTabView to the animated rect. */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 3:
                ScrollingTabView tabView = (ScrollingTabView) this.target;
                // The animator must produce RectF values, or this cast throws.
                tabView.mSelectedTabView = (RectF) animation.getAnimatedValue();
                tabView.invalidate();
                return;
        }
    }
}
