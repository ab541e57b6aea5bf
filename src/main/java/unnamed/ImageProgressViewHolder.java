/*
 * Recycler view holder that looks up an item image and a loading progress bar by id once, at
 * construction, and carries a selected flag for its item.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import org.picquantmedia.grafika.R;

public final class ImageProgressViewHolder extends BaseViewHolder {
    public final ImageView image;
    public final ContentLoadingProgressBar progress;
    public boolean selected;

    public ImageProgressViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.item);
        progress = itemView.findViewById(R.id.progress);
    }
}
