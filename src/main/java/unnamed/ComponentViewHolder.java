/*
 * Looks up the row's views once, when the holder is built, so binding code reads them from fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

/**
 * Holds a component row of the components list; the overlay and the badge are optional.
 */
public final class ComponentViewHolder extends BaseViewHolder {
    public final View clickTarget;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View overlayView;
    public final View badgeView;

    public ComponentViewHolder(View itemView) {
        super(itemView);
        View card = itemView.findViewById(R.id.card);
        // Rows without a card view take clicks on the whole item view.
        this.clickTarget = card != null ? card : itemView;
        this.thumbnailView = itemView.findViewById(R.id.thumbnail);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.subtitle);
        // findViewById gives null when a layout lacks these views, so callers check overlayView
        // and badgeView before use.
        this.overlayView = itemView.findViewById(R.id.overlay);
        this.badgeView = itemView.findViewById(R.id.badge);
    }
}
