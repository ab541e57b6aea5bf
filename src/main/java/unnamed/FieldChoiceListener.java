package unnamed;

/**
 * A naming choice of the export configuration dialog, in menu order: 0 object name, 1 project
 * name, 2 date and time, 3 custom. Stores the naming (property 10) that refreshViews labels.
 */
public final class FieldChoiceListener implements Runnable {
    public final ExportConfigDialog dialog;
    public final int index;

    public FieldChoiceListener(ExportConfigDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void run() {
        int[] naming = {0, 3, 1, 2};
        dialog.configuration.properties.putInt(10, naming[index]);
        dialog.refreshViews();
    }
}
