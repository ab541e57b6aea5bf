package unnamed;

import java.util.ArrayList;

/**
 * The local images page: kind 0 its grid settings were loaded, so the grid is laid out and the
 * files are listed; kind 1 the files were listed and are shown.
 */
public final class GridDataCallback implements ValueReceiver, MediaListCallback {
    public final LocalImagesFragment fragment;
    public final int kind;

    public GridDataCallback(LocalImagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (this.kind == 0) {
            fragment.filterSettings = (FilterSettings) value;
            fragment.viewCreated = true;
            fragment.configureGrid();
            fragment.loadImages();
        } else {
            accept((ArrayList) value);
        }
    }

    @Override
    public final void accept(ArrayList files) {
        fragment.files.clear();
        fragment.files.addAll(files);
        fragment.loadPending = true;
        fragment.updateVisibility();
    }
}
