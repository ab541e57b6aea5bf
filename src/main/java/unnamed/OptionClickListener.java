/*
 * Handles clicks on a gallery fragment's option controls, choosing the behavior from the action
 * code given at construction. Action 0 opens a popup of four sort choices with the fragment's
 * current sort order marked, and 1 opens a List/Grid popup; both send the pick to a ChoiceListener
 * tagged with the same code. Action 2 applies a new ViewSettings, 3 dismisses, and any other code
 * saves the slider's column count, notifies the listener and dismisses.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final GalleryFragment fragment;

    public OptionClickListener(GalleryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        GalleryFragment fragment = this.fragment;
        switch (action) {
            case 0:
                ListPopupHelper.show(view, ListPopupHelper.createItemsFromIds(new int[]{0, 1, 2, 3}, new SourceProvider(0, fragment), fragment.settings.sortOrder), new ChoiceListener(fragment, 0));
                return;
            case 1:
                List modeItems = Arrays.asList(fragment.getString(R.string.list), fragment.getString(R.string.grid));
                List iconList = Arrays.asList(R.drawable.ic_list, R.drawable.ic_grid_view);
                // The marked index is 1 only when viewMode is 1, so any other mode value marks
                // List.
                ListPopupHelper.show(view, ListPopupHelper.createItems(modeItems, iconList, fragment.settings.viewMode == 1 ? 1 : 0), new ChoiceListener(fragment, 1));
                return;
            case 2:
                fragment.applySettings(new ViewSettings());
                return;
            case 3:
                fragment.dismiss();
                return;
            default:
                // The cast drops the slider's fraction, so 3.7 becomes 3 columns.
                fragment.settings.columns = (int) fragment.slider.getValue();
                ValueReceiver consumer = fragment.listener;
                // With no listener the settings still change locally and the dialog still closes.
                if (consumer != null) {
                    consumer.accept(new ViewSettings(fragment.settings));
                }
                fragment.dismiss();
                return;
        }
    }
}
