/*
 * Fills the icon grid a page at a time. loadPage builds the request address and sends the request
 * with this adapter as its callback. onSuccess turns the answer into IconItems, and onFailure or
 * an empty body hands null to setItems. search and applyCategory both call reload so that paging
 * starts over. Each bound cell checks the picker activity's selection by image equality.
 * onSelectionChanged rebinds the one cell whose image matches.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.RequestManager;
import com.obritra.backend.BackendConfig;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.icons.IconHelper;
import com.obritra.imagepicker.icons.IconImage;
import com.obritra.imagepicker.icons.IconsPhotoListResponse;

import java.util.ArrayList;
import java.util.Set;

import org.picquantmedia.grafika.R;

/**
 * The picker's icon page: the icons of the chosen category that match the search, a page at a
 * time from the app's server (whose address is BackendConfig's), each drawn in the chosen style.
 * A tap picks the icon, a long press selects it.
 */
public final class IconsAdapter extends RecyclerViewAdapter implements AdapterCallbacks, ResponseCallback {
    /** Rebind payload of a style change: the cell only loads its new drawing. */
    public static final Object PLACEHOLDER = new Object();

    /**
     * Inflates the square cells that createItem makes.
     */
    public final LayoutInflater inflater;
    /**
     * Gets taps and long presses. While it is null, cells show no selection and ignore both.
     */
    public ImagePickerActivity pickerActivity;
    public RequestManager imageLoader;
    /**
     * The side of each cell in pixels, used as both width and height.
     */
    public int cellSize;
    /**
     * Read once from IconChooserSettings when the adapter is built. loadPage sends this stored
     * value.
     */
    public int category;
    /**
     * The empty string means no search, so the query parameter is left off.
     */
    public String query = "";

    public IconsAdapter(ImagePickerActivity activity, Lifecycle lifecycle) {
        super(lifecycle);
        this.inflater = LayoutInflater.from(activity);
        this.category = IconChooserSettings.INSTANCE.category;
    }

    @Override
    public final LoadResult loadPage(int page) {
        // The page index passed in starts at 0, but the server is sent a 1-based page. Index 0
        // goes out as page=1, and per_page is the base class's pageSize.
        Uri.Builder uri = Uri.parse(BackendConfig.getServerAddress()).buildUpon()
                .appendEncodedPath("icons")
                .appendQueryParameter("category", String.valueOf(category))
                .appendQueryParameter("page", String.valueOf(page + 1))
                .appendQueryParameter("per_page", String.valueOf(pageSize));
        // TextUtils.isEmpty is true for null as well as for an empty string, so both send no query
        // parameter.
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("query", query);
        }
        Call<IconsPhotoListResponse> request = new Call<>(uri.build().toString(), IconsPhotoListResponse.class);
        request.enqueue(this);
        // The call is already enqueued. The returned value pairs it with kind 24 for the base
        // class.
        return new ClickAction(24, request);
    }

    @Override
    public final void onSuccess(Call request, CallResponse response) {
        IconsPhotoListResponse body = (IconsPhotoListResponse) response.body;
        // A response with no body counts the same as a failure: setItems gets null.
        if (body == null) {
            setItems(null);
            return;
        }
        // The style options are read once per response, so every icon on one page uses the same
        // style.
        IconPathOptions options = new IconPathOptions(IconChooserSettings.INSTANCE);
        ArrayList items = new ArrayList();
        // Icons keep the server's order. Each item's drawing address comes from IconHelper for the
        // icon's name under these options.
        for (IconImage icon : body.results) {
            items.add(new IconItem(icon.name, Uri.parse(IconHelper.getIconPath(icon.name, options))));
        }
        setItems(items);
    }

    @Override
    public final void onFailure(Call request, Throwable error) {
        setItems(null);
    }

    /** The chosen category changed: its icons are listed from the first page. */
    public final void applyCategory() {
        reload();
    }

    /** The search query changed. */
    public final void search(Object value) {
        // The value must be a String. A null query is allowed and sends no query parameter.
        this.query = (String) value;
        reload();
    }

    @Override
    public final BaseViewHolder createItem(ViewGroup parent, int viewType) {
        // Every cell is a cellSize by cellSize square, whatever size the layout sets.
        ImageViewHolder holder = new ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = cellSize;
        params.height = cellSize;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, int position) {
        super.bindItem(baseViewHolder, position);
        ImageViewHolder holder = (ImageViewHolder) baseViewHolder;
        IconItem item = (IconItem) items.get(position);
        View itemView = holder.itemView;
        // toImage builds a new image on each call, so selection is found by equality and not by
        // identity.
        itemView.setActivated(pickerActivity != null && pickerActivity.selectedImages.contains(item.toImage()));
        imageLoader.as(BitmapDrawable.class).load(item.previewUri).into(holder.imageView);
        itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the cell is bound, because items
            // may have moved since. The range check skips -1 and any index past the current list.
            int index = holder.getAdapterPosition();
            if (pickerActivity != null && index >= 0 && index < items.size()) {
                pickerActivity.onImageClicked(((IconItem) items.get(index)).toImage());
            }
        });
        itemView.setOnLongClickListener(view -> {
            int index = holder.getAdapterPosition();
            // Returns false, so the long press is not consumed, when there is no activity, the
            // position is stale, or the activity declines the press.
            return pickerActivity != null && index >= 0 && index < items.size()
                    && pickerActivity.onImageLongClicked(((IconItem) items.get(index)).toImage());
        });
    }

    @Override
    public final void onImagesRemoved(ArrayList images) {
    }

    @Override
    public final void onSelectionChanged(ColorSettings image, Set selected) {
        // A linear search that rebinds only the first matching cell, with no payload. If no item
        // matches, nothing is rebound.
        for (int i = 0; i < items.size(); i++) {
            if (((IconItem) items.get(i)).toImage().equals(image)) {
                notifyItemChanged(i);
                return;
            }
        }
    }
}
