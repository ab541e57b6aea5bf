package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the size dialog shows, its done button takes over: a valid size (both values positive) goes
 * to the dialog's callback as a CustomSize and closes the dialog; otherwise the invalid-size label
 * shows and the dialog stays open.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SizeInputDialogFragment fragment;

    public DialogShowListener(SizeInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (!(dialogInterface instanceof AlertDialog)) {
            return;
        }
        Button done = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        done.setOnClickListener(view -> {
            Dimension size = fragment.readSizeInput();
            if (size == null) {
                fragment.invalidSizeLabel.setVisibility(View.VISIBLE);
                return;
            }
            if (fragment.callback != null) {
                fragment.callback.accept(new CustomSize(size.width, size.height));
            }
            dialogInterface.dismiss();
        });
    }
}
