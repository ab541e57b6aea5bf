/*
 * Caches the child views of one list card when the holder is created, so binding code reads them
 * from fields instead of searching the view tree each time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

public final class CardViewHolder extends BaseViewHolder {
    public final View card;
    public final ImageView preview;
    public final TextView title;
    public final TextView subtitle;

    public CardViewHolder(View itemView) {
        super(itemView);
        View v = itemView.findViewById(R.id.card);
        // Layouts without a dedicated card child use the whole item view as the card, so card is
        // never null.
        card = (v != null) ? v : itemView;
        preview = (ImageView) itemView.findViewById(R.id.preview);
        title = (TextView) itemView.findViewById(R.id.title);
        subtitle = (TextView) itemView.findViewById(R.id.subtitle);
    }
}
