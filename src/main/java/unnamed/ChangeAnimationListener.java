/*
 * Puts one view of a finished change animation back at rest and drops its holder from the
 * animator's running change animations; kind 0 picks the old holder, any other value the new one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends one side of a change animation: kind 0 the old view, 1 the new one. */
public final class ChangeAnimationListener extends AnimatorListenerAdapter {
    public final RecyclerItemAnimator animator;
    public final ItemChange change;
    public final ViewPropertyAnimator animation;
    public final View view;
    public final int kind;

    public ChangeAnimationListener(RecyclerItemAnimator animator, ItemChange change, ViewPropertyAnimator animation, View view, int kind) {
        this.animator = animator;
        this.change = change;
        this.animation = animation;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator a) {
        // Detaching the listener keeps a later animation on this view from running this end step
        // again.
        this.animation.setListener(null);
        // Alpha and translations go back to rest so the view looks normal when it is shown again.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        this.animator.changeAnimations.remove(this.kind == 0 ? this.change.oldHolder : this.change.newHolder);
    }
}
