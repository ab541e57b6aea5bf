package unnamed;

import android.view.View;
import android.widget.ImageView;

import org.picquantmedia.grafika.R;

/**
 * A row of the image list: the image view only.
 */
public final class ImageViewHolder extends BaseViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
    }
}
