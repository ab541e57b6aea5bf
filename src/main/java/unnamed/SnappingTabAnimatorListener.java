package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obritra.tabs.SnappingTabView;

/**
 * Clears the animator of a SnappingTabView once it has ended, so the next move starts a new one:
 * kind 0 the indicator's, kind 1 the scroll's.
 */
public final class SnappingTabAnimatorListener extends AnimatorListenerAdapter {
    public final SnappingTabView tabView;
    public final int kind;

    public SnappingTabAnimatorListener(SnappingTabView tabView, int kind) {
        this.tabView = tabView;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                this.tabView.indicatorAnimator = null;
                return;
            default:
                this.tabView.scrollAnimator = null;
                return;
        }
    }
}
