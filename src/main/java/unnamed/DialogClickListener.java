/*
 * Runs one of four button actions on the grid options dialog, chosen by the kind fixed at
 * construction. All four work on the dialog's single options object.
 */
package unnamed;

import android.view.View;

import com.obritra.data.store.ImageGridManager;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;

/**
 * The grid options dialog's buttons: 0 picks the sort order (0 to 5) from a menu, 1 resets the
 * options to the defaults, 2 cancels, 3 takes the item size and the switches into the options,
 * hands them to the result listener and closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final GridOptionsDialog dialog;
    public final int kind;

    public DialogClickListener(GridOptionsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        GridOptionsDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                ArrayList<String> labels = new ArrayList<>();
                // Labels are added in order 0 to 5, so the sixth label stands for sort order 5.
                for (int order = 0; order <= 5; order++) {
                    labels.add(dialog.getSortLabel(order));
                }
                AndroidUtils.showSimplePopupMenu(view, labels, value -> {
                    // The choice only goes into the dialog's options, which reach the listener
                    // only when the default case runs.
                    dialog.options.sortOrder = (Integer) value;
                    dialog.sortButton.setText(dialog.getSortLabel(dialog.options.sortOrder));
                });
                return;
            }
            case 1:
                dialog.applyOptions(ImageGridManager.getDefaultImageGridData());
                return;
            case 2:
                dialog.dismiss();
                return;
            // Every kind other than 0, 1 and 2 lands here.
            default: {
                FilterSettings options = dialog.options;
                // The cast truncates the slider's float value, so 2.9 gives item size 2.
                options.itemSize = (int) dialog.itemSizeSlider.getValue();
                options.showTitle = dialog.titleSwitch.isChecked();
                options.showDate = dialog.dateSwitch.isChecked();
                options.showSize = dialog.sizeSwitch.isChecked();
                // Without a listener the options are not handed on, but the dialog still closes.
                if (dialog.resultListener != null) {
                    dialog.resultListener.accept(new FilterSettings(options));
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
