package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

/**
 * Holds a row of the arrangement path item chooser: its thumbnail and title.
 */
public final class ArrangementItemViewHolder extends BaseViewHolder {
    public final View rootView;
    public final ImageView thumbnailView;
    public final TextView titleView;

    public ArrangementItemViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.thumbnailView = itemView.findViewById(R.id.thumbnail);
        this.titleView = itemView.findViewById(R.id.title);
    }
}
