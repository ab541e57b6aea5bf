package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

/**
 * A cell of the image grid: the thumbnail, the name and info lines, and the view that shows the
 * selection and takes the clicks.
 */
public final class ImageGridViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final TextView nameTextView;
    public final TextView infoTextView;
    public final View selectableView;

    public ImageGridViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
        this.nameTextView = itemView.findViewById(R.id.label_name);
        this.infoTextView = itemView.findViewById(R.id.label_info);
        this.selectableView = itemView.findViewById(R.id.selection);
    }
}
