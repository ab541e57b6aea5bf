/*
 * Runs one of two posted tasks on a RecyclerView, chosen by the action code. Code 0 conditionally
 * triggers a layout pass, and any other code runs pending item animations.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewRunnable implements Runnable {
    public final int action;
    public final RecyclerView recyclerView;

    public RecyclerViewRunnable(RecyclerView recyclerView, int i) {
        this.action = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.action;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                // Action 0 acts only when L is set and no layout is already requested.
                if (recyclerView.L && !recyclerView.isLayoutRequested()) {
                    // If J is false it requests layout; otherwise it sets N when O is set, or else
                    // calls n directly.
                    if (!recyclerView.J) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.O) {
                        recyclerView.N = true;
                        return;
                    } else {
                        recyclerView.n();
                        return;
                    }
                }
                return;
            default:
                PendingAnimator animator = recyclerView.g0;
                // Pending animations run only when g0 exists, but D0 is cleared in both cases.
                if (animator != null) {
                    animator.runPendingAnimations();
                }
                recyclerView.D0 = false;
                return;
        }
    }
}
