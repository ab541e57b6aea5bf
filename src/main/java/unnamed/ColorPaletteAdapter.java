/*
 * Binds colour-picker rows for a diffing list adapter, choosing among three layouts by each item's
 * viewType: a pipette button (0), a colour card (1 or 2) and a horizontal palette (3).
 * onCreateViewHolder inflates the layout and attaches click, long-click or palette callbacks once
 * per holder. onBindViewHolder fills the recycled view from the item's value and applies the
 * shared disabled flag. getItemViewType reads the same viewType, so the casts in both methods rely
 * on it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorCardView;
import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.io.Serializable;

import org.picquantmedia.grafika.R;

public final class ColorPaletteAdapter extends DiffListAdapter {
    public final LayoutInflater inflater;
    public final EditorHostedFragment fragment;
    public Serializable selection;
    public ColorChangeListener listener;
    /**
     * This flag is read on every bind, so changing it only affects rows once they are bound again.
     */
    public boolean disabled;
    public ColorEditAction editAction;

    public ColorPaletteAdapter(EditorHostedFragment fragment) {
        // The equality checker handed to DiffListAdapter decides which list changes rebind rows.
        // The inflater is taken once from the fragment's context, so the fragment must have a
        // context when the adapter is built.
        super(new EqualityChecker(14));
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.requireContext());
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        // The item's viewType must match the type the holder was created for, or the view casts
        // below fail.
        ColorItem item = (ColorItem) getItem(i);
        int viewType = item.viewType;
        ColorItemHolder colorHolder = (ColorItemHolder) holder;
        View view = colorHolder.view;
        switch (viewType) {
            case 0:
                view.setEnabled(!this.disabled);
                return;
            case 1:
            // Types 1 and 2 share the colour card layout, and the item value must be a
            // ComplexColor.
            case 2:
                ((ColorCardView) view).setColor((ComplexColor) item.value);
                view.setEnabled(!this.disabled);
                return;
            case 3:
                ((ColorPaletteView) view).setPalette((Metadata) item.value);
                view.setEnabled(!this.disabled);
                return;
            // Unknown types bind nothing, not even the enabled state.
            default:
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorItemHolder holder;
        LayoutInflater layoutInflater = this.inflater;
        // Listeners are attached here rather than in bind, so they stay with the holder when it is
        // recycled. Any type other than 0, 1 or 2 falls through to the palette layout, but bind
        // only fills type 3.
        if (viewType == 0) {
            final ColorItemHolder pipetteHolder = new ColorItemHolder(layoutInflater.inflate(R.layout.item_pipette, parent, false));
            pipetteHolder.view.setOnClickListener(new ClickActionDispatcher(9, this));
            holder = pipetteHolder;
        } else if (viewType == 2 || viewType == 1) {
            final ColorItemHolder colorHolder = new ColorItemHolder(layoutInflater.inflate(R.layout.item_select_color, parent, false));
            colorHolder.view.setOnClickListener(new ClickListener(10, this, colorHolder));
            colorHolder.view.setOnLongClickListener(new LongClickHandler(this, colorHolder, 4));
            holder = colorHolder;
        } else {
            ColorItemHolder paletteHolder = new ColorItemHolder(layoutInflater.inflate(R.layout.item_color_palette_horizontal, parent, false));
            ((ColorPaletteView) paletteHolder.view).setCallback(new FontFamily(this, paletteHolder, 28, false));
            holder = paletteHolder;
        }
        return holder;
    }

    @Override
    public final int getItemViewType(int i) {
        return ((ColorItem) getItem(i)).viewType;
    }
}
