/*
 * Handles clicks for one picker control, using the action code given at construction to decide
 * whether to dismiss the picker or switch its mode and offsets.
 */
package unnamed;

import android.view.View;

public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * Codes 0 and 1 dismiss, 2 and 3 pick modes 0 and 1, and any other code picks mode 2.
     */
    public final int action;
    public final PickerFragment picker;

    public ColorPickerClickListener(PickerFragment picker, int i) {
        this.action = i;
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        PickerFragment picker = this.picker;
        switch (i) {
            // Actions 0 and 1 both just dismiss the picker.
            case 0:
                picker.dismissPicker();
                return;
            case 1:
                picker.dismissPicker();
                return;
            case 2:
                int i2 = picker.mode;
                // Each mode switch is guarded, so tapping the mode already active changes nothing
                // and does not rerun applyMode.
                if (i2 != 0) {
                    // Mode 0 zeroes the offsets and mode 1 restores customOffsetX/Y; the offsets
                    // are set before applyMode, so it sees the new values.
                    picker.mode = 0;
                    picker.offsetX = 0.0d;
                    picker.offsetY = 0.0d;
                    picker.applyMode();
                    return;
                }
                return;
            case 3:
                int i3 = picker.mode;
                if (i3 != 1) {
                    picker.mode = 1;
                    picker.offsetX = picker.customOffsetX;
                    picker.offsetY = picker.customOffsetY;
                    picker.applyMode();
                    return;
                }
                return;
            default:
                // Any other action selects mode 2 and leaves the offsets as they were.
                int i4 = picker.mode;
                if (i4 != 2) {
                    picker.mode = 2;
                    picker.applyMode();
                    return;
                }
                return;
        }
    }
}
