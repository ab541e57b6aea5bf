/*
 * Turns an option id into one of the fragment's strings, with kind choosing which menu's names
 * apply. Sort and script names come from FontConstants.
 */
package unnamed;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/**
 * Names the options of the font chooser's menus: kind 0 the libraries, 1 the sort orders,
 * 2 the scripts, 3 the preview modes.
 */
public final class LabelProvider implements Function<Object, Object> {
    public final FontChooserFragment fragment;
    public final int kind;

    public LabelProvider(FontChooserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        int id = (Integer) value;
        switch (this.kind) {
            case 0:
                // Library ids outside 0 to 3 fall back to the unknown label.
                return fragment.getString(id == 0 ? R.string.all : id == 1 ? R.string.google
                        : id == 2 ? R.string.local : id == 3 ? R.string.favourites : R.string.unknown);
            case 1:
                return fragment.getString(FontConstants.sortNameRes(id));
            case 2:
                return fragment.getString(FontConstants.scriptNameRes(id));
            // Every kind other than 0 to 2 lands here. Ids 1 to 3 give sample, name or glyphs, and
            // any other id, such as 0, gives item text.
            default:
                return fragment.getString(id == 1 ? R.string.sample_text : id == 2 ? R.string.font_name
                        : id == 3 ? R.string.glyphs : R.string.item_text);
        }
    }
}
