package unnamed;

import android.content.DialogInterface;

/**
 * A button of a dialog fragment. kind 2: "done" of the global settings dialog closes it (its
 * onDismiss tells the settings that the dialog has closed).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // "done" of the export configuration dialog: applies the typed size and hands the configuration on.
                ExportConfigDialog exportDialog = (ExportConfigDialog) target;
                ExportConfigDialog.applyEditedSize(exportDialog);
                if (exportDialog.listener != null) {
                    exportDialog.listener.accept(exportDialog.configuration);
                }
                return;
            case 2:
                ((GlobalSettingsDialog) target).dismiss();
                return;
        }
    }
}
