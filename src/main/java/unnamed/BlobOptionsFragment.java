package unnamed;

import org.picquantmedia.grafika.R;

/**
 * The blob's options: its points and their randomness (percent), on the polygon panel's controls,
 * bindings and engine table.
 */
public class BlobOptionsFragment extends PolygonOptionsFragment {
    @Override
    public final boolean isSupported(ItemState state) {
        return state.selectedCount > 0 && state.blobCount == state.selectedCount;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_blob_options;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.blob_options);
    }

    /** Inferred: no file shows the blob's argument; the one after the star's. */
    @Override
    public final int optionsId() {
        return 5;
    }
}
