/*
 * Tracks whether the widget chooser's card is animating: start sets the flag, and end and cancel
 * clear it. Only a normal end can change visibility, and only when the card is no longer meant to
 * be shown; a cancelled animation leaves the card as it is.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Follows an animation for its target, by kind: 14 the widget chooser's card, which is hidden once
 * it has animated out.
 */
public final class AnimatorActionDispatcher implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public AnimatorActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        WidgetChooserFragment chooser = (WidgetChooserFragment) target;
        chooser.cardAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        WidgetChooserFragment chooser = (WidgetChooserFragment) target;
        chooser.cardAnimating = false;
        // INVISIBLE rather than GONE, so the hidden card keeps its space in the layout.
        if (!chooser.isCardShown && chooser.widgetsCard != null) {
            chooser.widgetsCard.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ((WidgetChooserFragment) target).cardAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
