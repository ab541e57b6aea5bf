/*
 * Listener that, when a transition ends, removes it from the list of running transitions kept for
 * the owner's scene root. It then detaches itself so it gets no further callbacks.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionRemover extends TransitionListenerBase {
    public final Session3 runningTransitions;
    public final SceneTransitionListener owner;

    public TransitionRemover(SceneTransitionListener owner, Session3 runningTransitions) {
        this.owner = owner;
        this.runningTransitions = runningTransitions;
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        // An entry must exist for this scene root. A missing one yields null, and the remove call
        // then throws.
        ViewGroup sceneRoot = this.owner.sceneRoot;
        ((ArrayList) this.runningTransitions.get(sceneRoot)).remove(transition);
        transition.removeListener(this);
    }
}
