package unnamed;

import android.widget.CompoundButton;

/**
 * kind 1: the size dialog's ratio lock; locking keeps the ratio of the size entered now.
 */
public final class RatioLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SizeInputDialogFragment fragment;

    public RatioLockCheckedListener(int kind, SizeInputDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.fragment.currentSize = this.fragment.readSizeInput();
        }
    }
}
