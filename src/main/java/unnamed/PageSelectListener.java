/*
 * Maps an integer option id to its display text, with kind choosing the table and strings read
 * through the fragment.
 */
package unnamed;

import com.obritra.media.ImageFormat;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/** Names the options of the export configuration dialog's popups: kind 0 the image formats, 1 the qualities. */
public final class PageSelectListener implements Function<Object, Object> {
    public final ExportConfigDialog fragment;
    public final int kind;

    public PageSelectListener(ExportConfigDialog fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // The value must be an Integer; any other type throws ClassCastException.
        int id = (Integer) value;
        if (kind == 0) {
            // ImageFormat supplies the string resource for the format id.
            return fragment.getString(ImageFormat.getFormatNameResource(id));
        }
        // Quality ids outside 0 to 2 show the unknown string instead of failing.
        return fragment.getString(id == 0 ? R.string.low : id == 1 ? R.string.medium : id == 2 ? R.string.high : R.string.unknown);
    }
}
