package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Waits for a layer's thumbnail view to get its final size, then loads the thumbnail once.
 */
public final class ThumbnailLayoutListener implements View.OnLayoutChangeListener {
    public final LayerListAdapter adapter;
    public final ImageView imageView;
    public final LayerViewHolder holder;
    public final ContourItem item;

    public ThumbnailLayoutListener(LayerListAdapter adapter, ImageView imageView, LayerViewHolder holder, ContourItem item) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.imageView.removeOnLayoutChangeListener(this);
        // The holder may have been bound to another item meanwhile.
        if (this.holder.menuHelper == this.item) {
            this.adapter.loadThumbnail(this.holder, this.item);
        }
    }
}
