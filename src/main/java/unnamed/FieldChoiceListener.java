package unnamed;

import android.text.TextUtils;

import org.picquantmedia.grafika.R;

/**
 * A naming choice of the export configuration dialog, in menu order: 0 object name, 1 project
 * name, 2 date and time, 3 custom. Stores the naming (property 10) that refreshViews labels; custom
 * asks for the name (property 11) first, and an empty name changes nothing.
 */
public final class FieldChoiceListener implements Runnable, ValueReceiver {
    public final ExportConfigDialog dialog;
    public final int index;

    public FieldChoiceListener(ExportConfigDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void run() {
        if (index == 3) {
            NameDialog nameDialog = new NameDialog();
            nameDialog.layoutHint = dialog.getString(R.string.custom);
            nameDialog.value = dialog.configuration.properties.getIntOrDefault(11, null);
            nameDialog.consumer = this;
            nameDialog.show(dialog.getChildFragmentManager(), null);
            return;
        }
        int[] naming = {0, 3, 1, 2};
        dialog.configuration.properties.putInt(10, naming[index]);
        dialog.refreshViews();
    }

    /** The custom name typed. */
    @Override
    public final void accept(Object value) {
        if (TextUtils.isEmpty((String) value)) {
            return;
        }
        dialog.configuration.properties.putInt(11, value);
        dialog.configuration.properties.putInt(10, 2);
        dialog.refreshViews();
    }
}
