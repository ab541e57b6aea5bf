/*
 * Finishes a fragment transition when its animator ends. It releases the view from the container's
 * transition, optionally applies the operation's final state to the view, completes the effect and
 * logs at verbose level. The order matters: the view is released and settled before the effect is
 * marked complete.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewHost host;
    public final View view;
    public final boolean applyStateOnEnd;
    public final TransitionOperation operation;
    public final CompletableImpl effect;

    public FragmentTransitionEndListener(ViewHost host, View view, boolean applyStateOnEnd, TransitionOperation operation, CompletableImpl effect) {
        this.host = host;
        this.view = view;
        this.applyStateOnEnd = applyStateOnEnd;
        this.operation = operation;
        this.effect = effect;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Forces a NullPointerException if the animator is null.
        animator.getClass();
        ViewGroup viewGroup = this.host.container;
        View view = this.view;
        // The container stops holding the view for the transition before its final state is
        // applied.
        viewGroup.endViewTransition(view);
        // Only when applyStateOnEnd is set does the view get the operation's finalState.
        if (this.applyStateOnEnd) {
            TransitionOperation operation = this.operation;
            int state = operation.finalState;
            view.getClass();
            ByteBufferUtil.applyState(view, state);
        }
        CompletableImpl effect = this.effect;
        final TransitionOperation endedOperation = this.operation;
        effect.complete();
        if (FragmentState.isLoggingEnabled(2)) {
            // Logged only when verbose logging (level 2) is enabled for the fragment manager.
            Log.v("FragmentManager", "Animator from operation " + endedOperation + " has ended.");
        }
    }
}
