/*
 * Keeps its palettes in items, which setPalettes replaces as a whole. Each row view is inflated
 * once with the editable flag and gets one click listener, which reads the palette currently bound
 * to its holder, so a recycled view reports the palette it shows now. The selected palette is
 * matched by id, not by object.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.picquantmedia.grafika.R;

/**
 * A list of color palettes (Metadata), one ColorPaletteView each. editable is handed to the views;
 * with selectable set, the palette last clicked is shown as selected. listener gets the palette
 * clicked.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.PaletteHolder> {
    public final LayoutInflater inflater;
    public final boolean editable;
    public final ArrayList items = new ArrayList();
    public boolean selectable;
    /**
     * Compared by id in onBindViewHolder, so a reloaded copy of the same palette still shows as
     * selected.
     */
    public Metadata selected;
    public ValueReceiver listener;

    public ColorAdapter(Context context, boolean editable) {
        this.inflater = LayoutInflater.from(context);
        this.editable = editable;
    }

    public static final class PaletteHolder extends RecyclerView.ViewHolder {
        public final ColorPaletteView paletteView;
        public Metadata palette;

        public PaletteHolder(ColorPaletteView view) {
            super(view);
            this.paletteView = view;
        }
    }

    /**
     * Copies the elements into items, so later changes to the passed list do not reach the
     * adapter; every row is then redrawn.
     */
    public final void setPalettes(List palettes) {
        items.clear();
        items.addAll(palettes);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final PaletteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorPaletteView view = (ColorPaletteView) inflater.inflate(R.layout.item_color_palette_horizontal, parent, false);
        view.setEditable(editable);
        PaletteHolder holder = new PaletteHolder(view);
        view.setOnClickListener(v -> {
            Metadata palette = holder.palette;
            // holder.palette stays null until onBindViewHolder first sets it; a click before that
            // is ignored.
            if (palette == null) {
                return;
            }
            if (selectable) {
                selected = palette;
                // Every row is rebound, so the old selection loses its activated state and the new
                // one gains it.
                notifyItemRangeChanged(0, items.size());
            }
            if (listener != null) {
                listener.accept(palette);
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(PaletteHolder holder, int position) {
        Metadata palette = (Metadata) items.get(position);
        holder.palette = palette;
        holder.paletteView.setPalette(palette);
        // Example: selected has id 7; only rows whose palette id equals 7 are activated, and no
        // row is when selectable is false.
        holder.paletteView.setActivated(selectable && selected != null && Objects.equals(selected.id, palette.id));
    }
}
