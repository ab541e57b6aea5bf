/*
 * Turns a sort order index into its label, read from the gallery fragment's strings.
 */
package unnamed;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/** Kind 0: the label of a sort order (0 to 3) in the view options. */
public final class SourceProvider implements Function<Integer, CharSequence> {
    public static final int[] SORT_ORDERS = {R.string.name_ascending, R.string.name_descending,
            R.string.date_ascending, R.string.date_descending};

    public final int kind;
    public final GalleryFragment fragment;

    public SourceProvider(int kind, GalleryFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final CharSequence apply(Integer order) {
        // The order indexes SORT_ORDERS directly, so only 0 to 3 fit; 2, for example, gives the
        // date-ascending label.
        return fragment.getString(SORT_ORDERS[order]);
    }
}
