/*
 * Shows a grid of stock photos loaded page by page from PexelsService. An empty query loads the
 * curated list, and any other query runs a search. Each item is sized to imageWidth with its
 * height scaled from the photo's own ratio. The item is tinted with the photo's color, marked
 * activated if the picker has it selected, and filled with its thumbnail through Glide. The
 * curated list records when it was first filled, and refresh reloads it once that is a day old.
 * The inflater, imageWidth and pickerActivity are used without checks, so they must be set before
 * items are created or bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.pexels.PexelsPhoto;
import com.obritra.imagepicker.pexels.PexelsPhotoListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.picquantmedia.grafika.R;

public final class PexelsPhotoAdapter extends RecyclerViewAdapter implements AdapterCallbacks {
    /**
     * Width in pixels given to every item; the height comes from this and the photo's ratio.
     */
    public int imageWidth;
    public LayoutInflater inflater;
    /**
     * elapsedRealtime in milliseconds when a curated list was first filled; 0 until then.
     */
    public long lastLoadTime;
    public ImagePickerActivity pickerActivity;
    public ImagePickerActivity hostActivity;
    /**
     * Null or empty selects the curated list, and any other text selects search.
     */
    public String query;

    public PexelsPhotoAdapter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, int position) {
        PexelsPhotoViewHolder holder = (PexelsPhotoViewHolder) baseViewHolder;
        super.bindItem(holder, position);
        PexelsPhoto photo = (PexelsPhoto) this.items.get(position);
        // Null entries get only the base binding from super.bindItem.
        if (photo != null) {
            View itemView = holder.itemView;
            MaterialButton materialButton = holder.label;
            ImageView imageView = holder.image;
            MaterialCardView materialCardView = holder.card;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = this.imageWidth;
            // Example: a width of 300 and a 4000 by 3000 photo give 300.0 * 3000 / 4000 = 225.
            // Doing the math in double keeps the ratio from being cut off by integer division.
            layoutParams.height = (int) (((double) this.imageWidth) * photo.height / photo.width);
            itemView.setLayoutParams(layoutParams);
            // Color.parseColor throws IllegalArgumentException if the color string cannot be
            // parsed.
            materialCardView.setCardBackgroundColor(Color.parseColor(photo.color));
            // Selection is matched through photo.toImage(), so this depends on that result's
            // equals.
            materialCardView.setActivated(this.pickerActivity.selectedImages.contains(photo.toImage()));
            RequestManager requestManager = Glide.with(imageView);
            requestManager.load(photo.thumbnailUrl).into(imageView);
            materialButton.setText(photo.artistName);
            // The label and the whole item get separate click listeners on the same holder.
            materialButton.setOnClickListener(new PhotoClickListener(this, holder, 0));
            itemView.setOnClickListener(new PhotoClickListener(this, holder, 1));
            itemView.setOnLongClickListener(new LongClickHandler(this, holder, 7));
        }
    }

    @Override
    public final BaseViewHolder createItem(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the parent view group only supplies layout parameters.
        PexelsPhotoViewHolder holder = new PexelsPhotoViewHolder(this.inflater.inflate(R.layout.item_pexels_photo, viewGroup, false));
        holder.card = (MaterialCardView) holder.itemView;
        holder.image = (ImageView) holder.itemView.findViewById(R.id.image);
        holder.label = (MaterialButton) holder.itemView.findViewById(R.id.label);
        return holder;
    }

    /** The search query changed: an empty one shows the curated photos. */
    public final void search(Object query) {
        // Any value that is not a String makes the cast throw; changing the query always starts a
        // fresh load.
        this.query = (String) query;
        reload();
    }

    @Override
    public final void onImagesRemoved(ArrayList arrayList) {
    }

    @Override
    public final void refresh() {
        // Reload the curated list once it is a day old
        if (TextUtils.isEmpty(this.query) && (this.reachedEnd || !this.items.isEmpty()) && SystemClock.elapsedRealtime() - this.lastLoadTime >= 86400000) {
            reload();
        } else {
            super.refresh();
        }
    }

    @Override
    public final void onSelectionChanged(ColorSettings colorSettings, Set set) {
        // Searches in a line for the first photo whose image equals the changed one; only that
        // position is redrawn, and nothing happens if there is no match.
        int index = -1;
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            PexelsPhoto photo = (PexelsPhoto) this.items.get(i);
            if (photo != null && photo.toImage().equals(colorSettings)) {
                index = i;
                break;
            }
            i++;
        }
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    @Override
    public final void setItems(List list) {
        boolean isEmpty = TextUtils.isEmpty(this.query);
        int size = this.items.size();
        boolean firstLoad = false;
        // The first load is detected before super.setItems replaces the list, so it must be
        // checked here first.
        if (isEmpty && size == 0) {
            firstLoad = true;
        }
        super.setItems(list);
        if (firstLoad && list != null) {
            // The time is set only for a non-null list, so a null load leaves the timer unset and
            // the next load counts as first again.
            this.lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final LoadResult loadPage(int page) {
        Call<PexelsPhotoListResponse> request2;
        if (TextUtils.isEmpty(this.query)) {
            // The adapter's pages count from 0, while the service's pages count from 1.
            request2 = PexelsService.INSTANCE.curated(page + 1, this.pageSize);
        } else {
            request2 = PexelsService.INSTANCE.search(this.query, page + 1, this.pageSize);
        }
        // The response arrives later through the TaggedDelegate; the pending call is returned
        // wrapped in a ClickAction.
        request2.enqueue(new TaggedDelegate(20, this));
        return new ClickAction(24, request2);
    }
}
