package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.PopupWindow;

import com.obritra.editor.ui.components.WidgetContainerView;
import com.obritra.tabs.ScrollingTabView;

/**
 * Runs the end step of a hide or move animation; kind says which.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 4: {
                // The palette popup has moved back; the refresh it deferred runs now.
                Runnable task = (Runnable) this.target;
                if (task != null) {
                    task.run();
                }
                return;
            }
            case 8: {
                // The layers card has shrunk away.
                ((LayersFragment) this.target).card.setVisibility(View.GONE);
                return;
            }
            case 11: {
                // The indicator reached its tab; the next move starts a new animator.
                ((ScrollingTabView) this.target).mIndicatorAnimator = null;
                return;
            }
            case 15: {
                // The anchor has shrunk; the popup closes.
                WidgetContainerView view = (WidgetContainerView) this.target;
                PopupWindow popup = view.popupWindow;
                if (popup != null) {
                    popup.dismiss();
                    view.popupWindow = null;
                }
                return;
            }
        }
    }
}
