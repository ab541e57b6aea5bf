package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.ui.list.AnimationSafeRecyclerView;

/**
 * Animates the layers list. With options.enabled off a changed row is rebound in place instead of
 * cross-faded. A row that has animated out is also removed from the list if no parent took it
 * back, so no detached row is left behind.
 */
public final class LayerItemAnimator extends DefaultItemAnimator {
    public final AnimationSafeRecyclerView recyclerView;
    public final Options options = new Options();

    public static final class Options {
        public boolean enabled = true;
    }

    public LayerItemAnimator(AnimationSafeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return !options.enabled || super.canReuseUpdatedViewHolder(viewHolder);
    }

    @Override
    public final void onRemoveFinished(RecyclerView.ViewHolder item) {
        recyclerView.removeDetachedViewIfOrphaned(item.itemView);
    }
}
