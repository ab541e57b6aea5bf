/*
 * Binds font families to plain TextView cells built in code and sized by layoutWidth, itemWidth
 * and a dimension height. Binding picks the text by the filter's preview mode and activates the
 * cell whose family matches selectedKey. It also starts a FontRepository preview load whose handle
 * is kept in the view's tag; a rebind cancels that handle first, so a late preview for a previous
 * family doesn't land on a recycled cell. A tap becomes a FontItem passed to onItemClick.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.project.font.FontRepository;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The font chooser's list: one cell per font family of the font controls, its text drawn in the
 * family's chosen face once the font repository has it. The selected family is shown activated;
 * a tap hands the family to onItemClick.
 */
public final class FontListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final FontChooserFragment fragment;
    public final ArrayList items = new ArrayList();
    /** Width of a cell: a size in pixels, or -1 to fill the row, -2 to fit the text. */
    public int layoutWidth = -1;
    /**
     * The minimum cell width in pixels, also used as the preview width.
     */
    public int itemWidth;
    /**
     * The family key shown as activated; null matches rows whose family is null.
     */
    public String selectedKey;
    public FilterState filter = new FilterState();
    public ValueReceiver onItemClick;

    public FontListAdapter(FontChooserFragment fragment) {
        this.fragment = fragment;
    }

    /** The position of the family with this key, or -1. */
    public final int positionOf(String key) {
        // A linear scan; with duplicate families the first match wins.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(((ControlItem) items.get(i)).family, key)) {
                return i;
            }
        }
        return -1;
    }

    public final void setSelectedKey(String key) {
        if (TextUtils.equals(selectedKey, key)) {
            return;
        }
        // The old position is found before selectedKey changes, so both the old and the new
        // selected rows are redrawn; a key that is not in the list redraws nothing.
        int old = positionOf(selectedKey);
        selectedKey = key;
        if (old != -1) {
            notifyItemChanged(old);
        }
        int position = positionOf(key);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /** Shows the families, then runs done. */
    public final void submitList(List list, Runnable done) {
        items.clear();
        items.addAll(list);
        // A whole-list refresh with no diffing; done runs synchronously right after.
        notifyDataSetChanged();
        done.run();
    }

    public final void setFilter(FilterState filter) {
        this.filter = filter;
        // Every row is rebound, since the filter can change each row's text.
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMinWidth(itemWidth);
        view.setLayoutParams(new RecyclerView.LayoutParams(layoutWidth,
                parent.getResources().getDimensionPixelSize(R.dimen.item_font_family_height)));
        return new BaseViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        ControlItem item = (ControlItem) items.get(position);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A recycled cell may carry an older width if layoutWidth changed after the cell was
        // created.
        if (params.width != layoutWidth) {
            params.width = layoutWidth;
            view.setLayoutParams(params);
        }
        // Mode 0 previews with the item's own text; the other modes show the family's name.
        String text = filter.previewMode == 0 && !TextUtils.isEmpty(filter.itemText) ? filter.itemText : item.name;
        view.setText(text);
        view.setBackground(null);
        view.setActivated(TextUtils.equals(item.family, selectedKey));
        view.setOnClickListener(clicked -> {
            // The position is read at click time, not at bind, so the click follows the row after
            // moves; -1 for no position fails the range check.
            int index = holder.getAdapterPosition();
            if (onItemClick != null && index >= 0 && index < items.size()) {
                FontItem font = new FontItem();
                font.value = ((ControlItem) items.get(index)).family;
                onItemClick.accept(font);
            }
        });

        // The tag holds the previous load's handle; cancelling it stops that load's callback from
        // touching this cell.
        Object pending = view.getTag();
        if (pending instanceof FontFamily) {
            ((FontFamily) pending).cancel();
        }
        view.setTypeface(null);
        ScaledRequestBuilder request = new ScaledRequestBuilder(item.face);
        request.previewText = text;
        // Sizes are clamped to at least 1, so an itemWidth of 0 requests width 1.
        request.width = Math.max(itemWidth, 1);
        request.height = Math.max(params.height, 1);
        request.useTypeface = true;
        view.setTag(FontRepository.INSTANCE.loadPreview(request.build(), value -> {
            PreviewResult result = (PreviewResult) value;
            if (result == null) {
                return;
            }
            // A typeface styles the live text. Otherwise the bitmap replaces the text as the
            // background, and the next bind undoes this through setText and setBackground(null).
            if (result.typeface != null) {
                view.setTypeface(result.typeface);
            } else if (result.bitmap != null) {
                view.setText(null);
                view.setBackground(new BitmapDrawable(view.getResources(), result.bitmap));
            }
        }));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
