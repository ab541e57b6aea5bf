/*
 * Shows palettes, each in a horizontal ColorPaletteView, and forwards picked colours to
 * onColorClick. setColors replaces the whole list and redraws every row. Each view's callback is
 * set once, when its holder is created. It reads onColorClick and showAlpha at tap time, so
 * changing either affects rows already on screen.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.util.ArrayList;
import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * The palettes to pick a colour from, one ColorPaletteView each; a tapped colour goes to
 * onColorClick. editable is handed to the views; showAlpha tells whether the colours are picked
 * with their alpha.
 */
public final class TemplateColorAdapter extends RecyclerView.Adapter<ColorAdapter.PaletteHolder> {
    public final LayoutInflater inflater;
    public final boolean editable;
    /**
     * The list is raw, but onBindViewHolder casts every item to Metadata, so setColors must be
     * given Metadata entries.
     */
    public final ArrayList items = new ArrayList();
    public boolean showAlpha = true;
    public ColorChangeListener onColorClick;

    public TemplateColorAdapter(Context context, boolean editable) {
        this.inflater = LayoutInflater.from(context);
        this.editable = editable;
    }

    public final void setColors(List palettes) {
        items.clear();
        items.addAll(palettes);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ColorAdapter.PaletteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorPaletteView view = (ColorPaletteView) inflater.inflate(R.layout.item_color_palette_horizontal, parent, false);
        // editable is fixed at construction and applied once per created view, not on each bind.
        view.setEditable(editable);
        view.setCallback(entry -> {
            ColorChangeListener listener = this.onColorClick;
            // Taps made while no listener is set, and entries without a colour, are ignored.
            if (listener == null || entry.color == null) {
                return;
            }
            if (showAlpha) {
                listener.onColorChanged(entry.color);
            } else {
                // With showAlpha off, the colour is rebuilt from its opaque ARGB value, so the
                // listener never sees transparency.
                listener.onColorChanged(new ComplexColor(entry.color.getArgbOpaque()));
            }
        });
        return new ColorAdapter.PaletteHolder(view);
    }

    @Override
    public final void onBindViewHolder(ColorAdapter.PaletteHolder holder, int position) {
        Metadata palette = (Metadata) items.get(position);
        // The holder keeps a reference to the palette it shows, besides handing it to the view.
        holder.palette = palette;
        holder.paletteView.setPalette(palette);
    }
}
