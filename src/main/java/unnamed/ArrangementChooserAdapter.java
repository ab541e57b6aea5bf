/*
 * Shows arrangement items in a RecyclerView chooser, one row each with a title, a thumbnail and an
 * activated state for the selected item. onCreateViewHolder inflates a row, onBindViewHolder fills
 * it from items at that position, and onViewRecycled stops thumbnail work for a row leaving the
 * screen. items, imageLoader, callback and selectedId are public state the caller sets, and
 * indexOfId turns an id back into a row position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.picquantmedia.grafika.R;

public final class ArrangementChooserAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Raw list: every entry must be an ArrangementItem, or the casts in onBindViewHolder and
     * indexOfId throw.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    public ImageLoader imageLoader;
    public CallbackWithHost callback;
    public UUID selectedId;

    public ArrangementChooserAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ArrangementItemViewHolder holder = (ArrangementItemViewHolder)viewHolder;
        ArrangementItem global = (ArrangementItem)items.get(position);
        holder.titleView.setText(global.name);
        View view = holder.rootView;
        // Objects.equals accepts null on either side, so a null selectedId activates no row whose
        // id is set.
        view.setActivated(Objects.equals(selectedId, global.id));
        // A new listener is made on each bind, carrying kind 0, this adapter and the current
        // holder.
        view.setOnClickListener(new ItemClickListener(0, this, holder));
        ImageLoader imageLoader = this.imageLoader;
        if(imageLoader != null) {
            int thumbnailSize = imageLoader.thumbnailSize;
            // The thumbnail is requested as a square of the loader's thumbnailSize; for example,
            // 96 gives IntPair(96, 96). The item's version goes along with its id.
            imageLoader.load(1, global.id, global.version, holder.thumbnailView, true, new IntPair(thumbnailSize, thumbnailSize), null);
        }
        else holder.thumbnailView.setImageDrawable(null);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup holders, int viewType) {
        return new ArrangementItemViewHolder(inflater.inflate(R.layout.item_arrangement_item_chooser, holders, false));
    }

    @Override
    public final void onViewRecycled(final BaseViewHolder viewHolder) {
        ArrangementItemViewHolder holder = (ArrangementItemViewHolder)viewHolder;
        ImageLoader imageLoader = this.imageLoader;
        // Cancelling here stops a late load from landing in a view that now shows another item.
        if(imageLoader != null) imageLoader.cancel(holder.thumbnailView);
        else holder.thumbnailView.setImageDrawable(null);
    }

    public final int indexOfId(UUID id) {
        for(int i = 0; i < items.size(); ++i)
            if(((ArrangementItem)items.get(i)).id.equals(id)) return i;
        // Linear scan that returns the first match, or -1 when no item has this id.
        return -1;
    }
}
