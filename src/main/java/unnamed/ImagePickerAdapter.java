/*
 * Feeds a grid of image thumbnails to the picker activity. Pages load off the main thread through
 * loadPage, which hands the activity, the page size, the current request and an optional filter to
 * a LoadTask and returns PENDING at once. bindItem then lays out each cell at a square thumbnail
 * size, marks it activated when the activity's selectedImages contains its item, starts a Glide
 * load, and shows a title and an info line according to options. onSelectionChanged refreshes just
 * the cell whose item changed.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;
import com.obritra.files.FileUtils;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.media.ImageFormat;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.Set;

import org.picquantmedia.grafika.R;

public final class ImagePickerAdapter extends RecyclerViewAdapter implements AdapterCallbacks {
  public final ImagePickerActivity activity;
  public final LayoutInflater inflater;
  public final RequestManager requestManager;
  public int thumbnailSize;
  public FilterSettings options;
  /**
   * Must be assigned before loadPage runs, because loadPage reads it without a null check.
   */
  public LoadRequest request;
  public ImagePickerActivity pickerActivity;

  public ImagePickerAdapter(ImagePickerActivity activity, Lifecycle lifecycle) {
    super(lifecycle);
    this.activity = activity;
    this.inflater = (LayoutInflater) LayoutInflater.from(activity);
    Preconditions.checkNotNull(activity,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    this.requestManager = com.bumptech.glide.Glide.with(activity);
    // The edge length comes from 120 through the activity's resources and is used for both width
    // and height of every cell.
    this.thumbnailSize = AndroidUtils.dimensionToPixels(activity.getResources(), 120.0F);
  }

  @Override
  public final void bindItem(BaseViewHolder holder, int position) {
    ImageGridViewHolder viewHolder = (ImageGridViewHolder) holder;
    super.bindItem(viewHolder, position);
    ColorSettings mediaItem = (ColorSettings) this.items.get(position);
    // Null entries get no layout, selection, image or text update.
    if (mediaItem != null) {
      ImageView imageView = viewHolder.imageView;
      ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
      layoutParams.height = thumbnailSize;
      layoutParams.width = thumbnailSize;
      viewHolder.itemView.setLayoutParams(layoutParams);
      // Uses activated rather than selected state, so the selection look follows
      // activity.selectedImages on every bind.
      boolean isSelected = activity.selectedImages.contains(mediaItem);
      viewHolder.selectableView.setActivated(isSelected);
      MediaType mediaType = mediaItem.mediaType;
      // With no media type no image load is started for this cell.
      if (mediaType != null) {
        boolean isSvg = ImageFormat.isSvgMediaType((MediaType) mediaType);
        Uri uri = ((ColorSettings) mediaItem).uri;
        RequestManager requestManager = this.requestManager;
        // SVG sources are requested as BitmapDrawable; every other type goes through Glide's
        // default load.
        if (isSvg) {
          requestManager.as(BitmapDrawable.class).load(uri).into(imageView);
        } else {
          requestManager.load(uri).into(imageView);
        }
      }
      TextView textView = viewHolder.nameTextView;
      if (options != null && options.showTitle) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the title takes no space when
        // hidden.
        textView.setVisibility(0);
        textView.setText(((ColorSettings) mediaItem).getName());
      } else {
        textView.setVisibility(8);
      }
      String formattedDate = null;
      if (this.options != null) {
        if (this.options.showDate) {
          long dateModified = ((ColorSettings) mediaItem).dateModified;
          // A modification time of 0 counts as unknown and shows no date.
          if (dateModified != 0L) {
            formattedDate = DateFormats.formatDate(dateModified);
          }
        }
      }
      String formattedSize = null;
      FilterSettings sizeFilter = this.options;
      if (sizeFilter != null) {
        // Sizes of zero or less are left out.
        if (sizeFilter.showSize && ((ColorSettings) mediaItem).size > 0L) {
          formattedSize = FileUtils.formatSize(((ColorSettings) mediaItem).size);
        }
      }
      // Combines the parts: date only shows the date, size only shows the size, both go through
      // size_and_date_info with size first and date second, and neither leaves null, which hides
      // the info line.
      String text = formattedDate;
      if (formattedDate == null) {
        text = formattedSize;
      } else if (formattedSize != null) {
        text = activity.getString(R.string.size_and_date_info, formattedSize, formattedDate);
      }
      TextView sizeAndDateTextView = viewHolder.infoTextView;
      String infoText = text;
      if (infoText == null) {
        sizeAndDateTextView.setVisibility(8);
      } else {
        sizeAndDateTextView.setVisibility(0);
        sizeAndDateTextView.setText(infoText);
      }
    }
  }

  @Override
  public final BaseViewHolder createItem(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_grid_image, parent, false);
    ImageGridViewHolder viewHolder = new ImageGridViewHolder(itemView);
    // Grid layout params with the same square size are set here too, so cells have their final
    // size before the first bind.
    itemView.setLayoutParams(new GridLayoutManager.LayoutParams(thumbnailSize, thumbnailSize));
    View clickableView = viewHolder.selectableView;
    // Click and long-click go on the selectable view, not the whole item view, and each listener
    // keeps this adapter and its holder.
    clickableView.setOnClickListener(new ClickListener(7, this, viewHolder));
    clickableView.setOnLongClickListener(new LongClickHandler(this, viewHolder, 2));
    return viewHolder;
  }

  @Override
  public final void onImagesRemoved(ArrayList items) {
  }

  @Override
  public final LoadResult loadPage(int page) {
    int pageSize = this.pageSize;
    // Without options the LoadTask receives 3 in place of options.sortOrder.
    int limit = options != null ? options.sortOrder : 3;
    CallbackWithHost dispatcher = new CallbackWithHost(8, this);

    boolean keepItems = request.allowSvg;
    String folderPath = null;
    // Without a folder, folderPath stays null when passed to the LoadTask.
    if ((Object) request.folder != null) {
      folderPath = ((FileInfo) request.folder).bucketId;
    }
    String query = (String) request.query;

    // The query runs on MainHandler.executor; results come back through the dispatcher callback,
    // not through the return value.
    MainHandler.executor.execute(new LoadTask(
        activity, page, pageSize, keepItems, folderPath, limit, query, request, dispatcher));

    return LoadResult.PENDING;
  }

  @Override
  public final void onSelectionChanged(ColorSettings mediaItem, Set selectedItems) {
    // Linear search for the first item equal to mediaItem; if none matches, position stays -1 and
    // nothing is refreshed.
    int position = -1;
    for (int i = 0; i < items.size(); i++) {
      ColorSettings item = (ColorSettings) items.get(i);
      if (item != null && item.equals(mediaItem)) {
        position = i;
        break;
      }
    }

    if (position != -1) {
      refreshItem(position);
    }
  }
}
