package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obritra.editor.ui.color.views.ColorCardView;
import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * The rows of the palette screens. kind 1: the colours of one palette (MetadataEntry items, colour
 * cards). kind 2: the palette list (Metadata items, palette rows); tapping a palette opens it in
 * the palette editor. listener is the fragment that shows the list.
 */
public final class PaletteAdapter extends DiffListAdapter {
    public final int kind;
    public Fragment listener;
    public Context context;

    public PaletteAdapter(DiffUtil.ItemCallback<Object> differ, int kind) {
        super(differ);
        this.kind = kind;
    }

    /**
     * Shows the new items. Unless the change is animated (a drag in progress), the list keeps its
     * first visible row where it was; then the callback, if any, runs.
     */
    public final void submit(List items, boolean animate, LinearLayoutManager layoutManager, Runnable callback) {
        int position = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : -1;
        View first = position >= 0 ? layoutManager.findViewByPosition(position) : null;
        int offset = first != null ? first.getTop() : 0;
        submitList(items, () -> {
            if (!animate && position >= 0) {
                layoutManager.scrollToPositionWithOffset(position, offset);
            }
            if (callback != null) {
                callback.run();
            }
        });
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context != null ? context : parent.getContext());
        if (kind == 1) {
            return new ColorItemHolder(inflater.inflate(R.layout.item_select_color, parent, false));
        }
        ColorItemHolder holder = new ColorItemHolder(inflater.inflate(R.layout.item_color_palette_horizontal, parent, false));
        holder.view.setOnClickListener(view -> openPalette(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        View view = ((ColorItemHolder) holder).view;
        if (kind == 1) {
            ((ColorCardView) view).setColor(((MetadataEntry) getItem(position)).color);
        } else {
            ((ColorPaletteView) view).setPalette((Metadata) getItem(position));
        }
    }

    /** Opens the palette at the position in the palette editor, with the list's navigation. */
    private void openPalette(int position) {
        if (position < 0 || !(listener instanceof PaletteListFragment)) {
            return;
        }
        PaletteListFragment fragment = (PaletteListFragment) listener;
        Bundle args = new Bundle();
        args.putSerializable("palette.id", ((Metadata) getItem(position)).id);
        args.putSerializable("edit.color.navigation", fragment.colorNavigation);
        if (fragment.paletteId != -1) {
            args.putSerializable("property.id", fragment.paletteId);
        }
        fragment.showPanel(ColorEditAction.EDIT_PALETTE, args, false);
    }
}
