/*
 * View holder that wraps an item view and adds no fields or behaviour.
 */
package unnamed;

import android.view.View;

public final class PlaceholderViewHolder extends BaseViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
