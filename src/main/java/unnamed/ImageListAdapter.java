/*
 * Binds the picker's image grid from a diffing list adapter whose equality checker depends on the
 * mode. Each cell is sized to itemSize, marked activated when the activity's selection holds an
 * equal image, loaded through Glide, and labelled from filterSettings. Clicks look the item up by
 * the holder's position at click time and send it to pickerActivity. Long clicks go to a
 * LongClickHandler whose kind also depends on the mode.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.common.net.MediaType;
import com.obritra.files.FileUtils;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.media.ImageFormat;

import org.picquantmedia.grafika.R;

/**
 * The image grid of the local images (mode 0) and the recent images (mode 1) of the image picker.
 * Each cell shows the thumbnail and, as the grid settings ask, the name, date and size; a click
 * picks the image and a long click starts selecting.
 */
public final class ImageListAdapter extends DiffListAdapter {
    /**
     * The activity that holds the selection and the strings. It is never null.
     */
    public final ImagePickerActivity activity;
    public final int mode;
    public final LayoutInflater inflater;
    public final RequestManager requestManager;
    /**
     * Receives clicks, separate from activity. While it is null, clicks do nothing.
     */
    public ImagePickerActivity pickerActivity;
    /**
     * A value of 0 or less keeps the size set by the layout.
     */
    public int itemSize;
    /**
     * While this is null, the name and the info line are hidden.
     */
    public FilterSettings filterSettings;

    public ImageListAdapter(ImagePickerActivity activity, int mode) {
        // Local images are told apart by their own id, recent images by their uri.
        super(new EqualityChecker(mode == 0 ? 17 : 19));
        this.activity = activity;
        this.mode = mode;
        this.inflater = LayoutInflater.from(activity);
        this.requestManager = Glide.with(activity);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.item_grid_image, parent, false);
        ImageGridViewHolder holder = new ImageGridViewHolder(itemView);
        // The listener is set once per holder, so the position is read when the click happens.
        // NO_POSITION means the holder no longer has a bound item.
        holder.selectableView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && this.pickerActivity != null) {
                this.pickerActivity.onImageClicked((ColorSettings) getItem(position));
            }
        });
        // Kind 6 is passed for local images and kind 9 for recent ones.
        holder.selectableView.setOnLongClickListener(new LongClickHandler(this, holder, this.mode == 0 ? 6 : 9));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ImageGridViewHolder holder = (ImageGridViewHolder) baseViewHolder;
        ColorSettings item = (ColorSettings) getItem(position);
        if (this.itemSize > 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = this.itemSize;
            layoutParams.height = this.itemSize;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // Selection is found by equality with the items in the activity's selectedImages.
        holder.selectableView.setActivated(this.activity.selectedImages.contains(item));
        MediaType mediaType = item.mediaType;
        // SVG images are requested as a BitmapDrawable. Any other type, or an item with no media
        // type, uses Glide's default load.
        if (mediaType != null && ImageFormat.isSvgMediaType(mediaType)) {
            this.requestManager.as(BitmapDrawable.class).load(item.uri).into(holder.imageView);
        } else {
            this.requestManager.load(item.uri).into(holder.imageView);
        }
        FilterSettings settings = this.filterSettings;
        TextView nameView = holder.nameTextView;
        if (settings != null && settings.showTitle) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getName());
        } else {
            nameView.setVisibility(View.GONE);
        }
        // A date of 0 counts as unknown, and a size of 0 or less as no size. Either one then drops
        // out of the info line.
        String date = settings != null && settings.showDate && item.dateModified != 0L
                ? DateFormats.formatDate(item.dateModified) : null;
        String size = settings != null && settings.showSize && item.size > 0L ? FileUtils.formatSize(item.size) : null;
        // If both values are present, the string resource joins size then date. If only one is
        // present, that one is shown. If neither is, info is null.
        String info = date == null ? size : size == null ? date
                : this.activity.getString(R.string.size_and_date_info, size, date);
        TextView infoView = holder.infoTextView;
        // An empty info line is hidden with GONE so that it takes no space in the cell.
        if (info == null) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(info);
        }
    }
}
