package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * kind 0: when a toolbox panel's resize animation ends, the panel is told its size has settled.
 */
public final class SettleListener extends TransitionListenerAdapter {
    public final BaseToolboxFragment fragment;
    public final int kind;

    public SettleListener(BaseToolboxFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.fragment.onSizeSettled();
    }
}
