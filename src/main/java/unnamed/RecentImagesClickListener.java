package unnamed;

import android.view.View;

import com.obritra.data.store.ImageGridManager;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

/**
 * Buttons of the recent images page: kind 0 clears the recent images once confirmed, kind 1 opens the grid
 * options, whose answer comes back to accept.
 */
public final class RecentImagesClickListener implements View.OnClickListener, ValueReceiver {
    public final RecentImagesFragment fragment;
    public final int kind;

    public RecentImagesClickListener(RecentImagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            AndroidUtils.showConfirmDialog(view.getContext(), R.string.clear_recents_confirm_message, R.string.clear,
                    RecentImagesManager::clearImages);
            return;
        }
        if (fragment.isReady) {
            GridOptionsDialog dialog = new GridOptionsDialog();
            dialog.options = new FilterSettings(fragment.filterSettings);
            dialog.resultListener = this;
            dialog.show(fragment.getDialogManager(), "grid_options");
        }
    }

    /** Recent images use grid settings slot 3. */
    @Override
    public final void accept(Object value) {
        FilterSettings settings = (FilterSettings) value;
        fragment.filterSettings = settings;
        ImageGridManager.setImageGridData(3, settings);
        fragment.setupGrid();
        fragment.updateList();
    }
}
