package unnamed;

import android.widget.CompoundButton;

/** Kind 0: the lossless switch of the export configuration dialog; checked stores lossiness 0, else 1. */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ExportConfigDialog dialog;

    public SwitchCheckedListener(int kind, ExportConfigDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        dialog.configuration.properties.putInt(6, checked ? 0 : 1);
        dialog.refreshViews();
    }
}
