/*
 * Looks up a folder row's card, thumbnail, title and subtitle views once per holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

/**
 * Holds a folder row of the components list.
 */
public final class FolderViewHolder extends BaseViewHolder {
    public final View clickTarget;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public FolderViewHolder(View itemView) {
        super(itemView);
        View card = itemView.findViewById(R.id.card);
        // A layout without a card view takes clicks on the whole row instead.
        this.clickTarget = card != null ? card : itemView;
        // These views are null when the layout lacks the matching ids.
        this.iconView = itemView.findViewById(R.id.thumbnail);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.subtitle);
    }
}
