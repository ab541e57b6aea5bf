/*
 * Asks a RecyclerView to reflect adapter changes, either by posting its child update or by
 * requesting a full layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class LayoutRequester {
    public final RecyclerView recyclerView;

    public LayoutRequester(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void triggerLayout() {
        RecyclerView recyclerView = this.recyclerView;
        // A fixed-size, attached view only needs its children updated, so the update runnable is
        // posted for the next animation frame instead of requesting a layout pass.
        if (recyclerView.mHasFixedSize && recyclerView.mIsAttached) {
            RecyclerViewRunnable runnable = recyclerView.mUpdateChildViewsRunnable;
            WeakHashMap weakHashMap = j93.a;
            recyclerView.postOnAnimation(runnable);
            return;
        }
        // Otherwise the adapter-update-during-measure flag is set before the layout request.
        recyclerView.mAdapterUpdateDuringMeasure = true;
        recyclerView.requestLayout();
    }
}
