/*
 * Shows the nine anchor names as a single-choice list in row order and converts between a list
 * index and the horizontal and vertical pair kept in the fields. A pick updates the fields,
 * informs the callback if there is one, and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.picquantmedia.grafika.R;

/**
 * Picks the origin of items among the nine anchors (horizontal and vertical, 0 to 2 each); the
 * current one is checked, and a pick goes to callback.
 */
public final class ItemOriginDialog extends DialogFragment {
    public int horizontal;
    public int vertical;
    public OriginListener callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] labels = new CharSequence[9];
        // Labels are stored at index y * 3 + x, so x 2 and y 1 land at index 5.
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                labels[y * 3 + x] = getString(ArrangeFragment.getAnchorName(x, y));
            }
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.change_origin)
                .setSingleChoiceItems(labels, this.vertical * 3 + this.horizontal, (dialog, which) -> {
                    // This reverses that index, so index 7 gives horizontal 1 and vertical 2. The
                    // fields change before the callback runs.
                    this.horizontal = which % 3;
                    this.vertical = which / 3;
                    if (this.callback != null) {
                        this.callback.onOriginSelected(this.horizontal, this.vertical);
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
