/*
 * Keeps references to one row's views: three image views, a card, a title, four buttons and a
 * ContourItem helper. The constructor assigns none of them, so each stays null until set from
 * outside.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LayerViewHolder extends BaseViewHolder {
    public ImageView icon;
    public MaterialCardView card;
    public MaterialButton actionButton;
    public MaterialButton deleteButton;
    public MaterialButton cancelButton;
    public MaterialButton secondaryButton;
    public ContourItem menuHelper;
    public ImageView thumbnail;
    public TextView titleView;
    public ImageView overflowIcon;

    public LayerViewHolder(View view) {
        super(view);
    }
}
