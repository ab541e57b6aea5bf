package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * A stock photo cell: the card, the photo and the photographer's name.
 */
public final class PexelsPhotoViewHolder extends BaseViewHolder {
    public MaterialCardView card;
    public ImageView image;
    public MaterialButton label;

    public PexelsPhotoViewHolder(View itemView) {
        super(itemView);
    }
}
