/*
 * One listener class serves both click targets of a stock photo cell, told apart by kind; each
 * click maps the cell's current adapter position to a photo before acting.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.pexels.PexelsPhoto;

/**
 * A stock photo cell: kind 0 the photographer's name opens their page, kind 1 the photo is
 * picked.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PexelsPhotoAdapter adapter;
    public final PexelsPhotoViewHolder holder;
    public final int kind;

    public PhotoClickListener(PexelsPhotoAdapter adapter, PexelsPhotoViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so a recycled or moved cell still maps to its
        // current photo; no position (negative) or one past the list ends the click.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        PexelsPhoto photo = (PexelsPhoto) adapter.items.get(position);
        if (this.kind == 0) {
            // A null or empty page URL does nothing instead of starting a view intent.
            if (!TextUtils.isEmpty(photo.artistPageUrl)) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(photo.artistPageUrl)));
            }
            return;
        }
        ImagePickerActivity picker = adapter.hostActivity;
        // With no host activity attached, the pick is dropped.
        if (picker != null) {
            picker.onImageClicked(photo.toImage());
        }
    }
}
