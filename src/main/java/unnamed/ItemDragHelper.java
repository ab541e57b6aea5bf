package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kept by LayersFragment for its layer list. cancel (on hide and when the view goes) and clear
 * (when the layers change) are called, but what they stop or forget is not shown by the callers,
 * so they do nothing.
 */
public final class ItemDragHelper {
    public RecyclerView target;

    public ItemDragHelper(RecyclerView target) {
        this.target = target;
    }

    public final void cancel() {
    }

    public final void clear() {
    }
}
