package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the width (kind 0) or height (kind 1) text of the size dialog. With the ratio locked, the
 * other field is set to keep the ratio of the size held when the lock was set (currentSize); the
 * invalid-size note is hidden once both values are valid.
 */
public final class SizeTextWatcher implements TextWatcher {
    public final SizeInputDialogFragment fragment;
    public final int kind;

    public SizeTextWatcher(SizeInputDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        SizeInputDialogFragment fragment = this.fragment;
        // Only the field being typed in sets the other, so a change made here is not answered.
        boolean typing = this.kind == 0 ? fragment.widthInput.hasFocus() : fragment.heightInput.hasFocus();
        if (typing && fragment.ratioLockCheckBox != null && fragment.ratioLockCheckBox.isChecked()
                && fragment.currentSize != null) {
            Dimension ratio = fragment.currentSize;
            if (this.kind == 0) {
                double width = fragment.getWidthValue();
                if (width > 0) {
                    fragment.heightInput.setText(NumberFormatter.format(width * ratio.height / ratio.width, 3, true));
                }
            } else {
                double height = fragment.getHeightValue();
                if (height > 0) {
                    fragment.widthInput.setText(NumberFormatter.format(height * ratio.width / ratio.height, 3, true));
                }
            }
        }
        SizeInputDialogFragment.hideInvalidSizeLabel(fragment);
    }
}
