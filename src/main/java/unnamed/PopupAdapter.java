/*
 * Adapts a list of ContentDescriptor entries for a popup list, building each row as a plain
 * TextView styled in code with dp padding, 16sp text and the theme's on-surface colour. When
 * markers are shown, a leading 24dp drawable column holds a check or an icon tinted to match the
 * text.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obritra.platform.AndroidUtils;

import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * Rows of a ListPopupHelper popup: the item's text, with a marker column when showMarkers is set
 * (a check for the checked item of a dismissable popup, else the item's icon, index).
 */
public final class PopupAdapter extends BaseAdapter {
    public final Context context;
    public final List entries;
    public final boolean dismissable;
    public final boolean showMarkers;
    public final boolean needsPro;
    public final boolean proActive;

    public PopupAdapter(Context context, List entries, boolean dismissable, boolean showMarkers, boolean needsPro, boolean proActive) {
        this.context = context;
        this.entries = entries;
        this.dismissable = dismissable;
        this.showMarkers = showMarkers;
        this.needsPro = needsPro;
        this.proActive = proActive;
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentDescriptor item = (ContentDescriptor) this.entries.get(position);
        // A recycled row is reused only when it is a TextView; padding, text, colour and drawables
        // are all set again below, so nothing from its old item shows.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
        // The horizontal padding also serves as the gap between marker and text.
        int horizontal = AndroidUtils.dimensionToPixels(this.context.getResources(), 16.0F);
        int vertical = AndroidUtils.dimensionToPixels(this.context.getResources(), 12.0F);
        row.setPadding(horizontal, vertical, horizontal, vertical);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        row.setTextColor(AndroidUtils.resolveThemeAttribute(this.context.getTheme(), R.attr.colorOnSurface));
        row.setText(item.text);
        Drawable marker = null;
        if (this.showMarkers) {
            int size = AndroidUtils.dimensionToPixels(this.context.getResources(), 24.0F);
            // The check applies only to dismissable popups; otherwise a checked item falls through
            // to its icon.
            if (this.dismissable && item.checked) {
                marker = this.context.getDrawable(R.drawable.ic_check);
            } else if (item.index != 0) {
                marker = this.context.getDrawable(item.index);
            }
            if (marker != null) {
                // mutate keeps the tint from changing the shared drawable state that other users
                // of this resource get.
                marker = marker.mutate();
                marker.setTint(row.getCurrentTextColor());
                // Bounds must be set here because setCompoundDrawablesRelative draws with the
                // drawable's own bounds.
                marker.setBounds(0, 0, size, size);
            }
            // Example at 2x density: horizontal 32px and size 48px; a marker row puts text at 32 +
            // 48 + 32 = 112px, the same as the start padding of rows without one.
            row.setCompoundDrawablePadding(horizontal);
            // Rows without a marker keep the column's width, so all texts line up.
            row.setPaddingRelative(marker == null ? horizontal * 2 + size : horizontal, vertical, horizontal, vertical);
        }
        // Called even without markers, so a recycled row loses any icon from an earlier item.
        row.setCompoundDrawablesRelative(marker, null, null, null);
        return row;
    }
}
