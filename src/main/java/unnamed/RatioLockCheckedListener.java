package unnamed;

import android.widget.CompoundButton;

/**
 * kind 1: the size dialog's ratio lock; locking keeps the ratio of the size entered now. kind 2:
 * the alignment panel's justify switch, sent to the text controls unless the panel is setting it.
 */
public final class RatioLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object fragment;

    public RatioLockCheckedListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.kind == 2) {
            AlignmentFragment alignment = (AlignmentFragment) this.fragment;
            if (alignment.alignmentModel != null && !alignment.updating) {
                // Text command 10 (not shown anywhere): after the alignment commands, as field 44 follows 36 and 40.
                alignment.alignmentModel.sendDouble(isChecked ? 1.0 : 0.0, 10);
            }
            return;
        }
        SizeInputDialogFragment sizeDialog = (SizeInputDialogFragment) this.fragment;
        if (isChecked) {
            sizeDialog.currentSize = sizeDialog.readSizeInput();
        }
    }
}
