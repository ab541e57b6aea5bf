package unnamed;

import org.picquantmedia.grafika.R;

/**
 * The star's options: its points and its inner radius (percent of the outer one), on the polygon
 * panel's controls, bindings and engine table.
 */
public class StarOptionsFragment extends PolygonOptionsFragment {
    @Override
    public final boolean isSupported(ItemState state) {
        return state.selectedCount > 0 && state.starCount == state.selectedCount;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_star_options;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.star_options);
    }

    /** Inferred: no file shows the star's argument; the one after the polygon's. */
    @Override
    public final int optionsId() {
        return 4;
    }
}
