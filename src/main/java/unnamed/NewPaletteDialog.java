/*
 * Shows a three-item list and acts on the item tapped, either by opening an editor panel through
 * EditorActivity or by starting the image palette picker of the palette list panel. A tap is
 * handled only when the dialog's activity is an EditorActivity; in any other activity it does
 * nothing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obritra.editor.EditorActivity;

import org.picquantmedia.grafika.R;

/**
 * Asks how a new palette is made: an empty one, opened in the palette editor (palette, when set,
 * is the palette it starts from), one generated around a colour, or one taken from an image.
 */
public final class NewPaletteDialog extends AppDialogFragment {
    public Metadata palette;

    public final void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of this array fixes the indices the click handler tests.
        CharSequence[] choices = {getString(R.string.new_palette), getString(R.string.generate_palette), getString(R.string.image)};
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.builder.setItems(choices, (dialog, which) -> {
            FragmentActivity activity = getActivity();
            if (!(activity instanceof EditorActivity)) {
                return;
            }
            // which is the index into choices: 0 is the new palette entry, 1 is the generated
            // palette entry, and any other value is the image entry.
            if (which == 0) {
                Bundle args = new Bundle();
                if (palette != null) {
                    args.putSerializable("palette.id", palette.id);
                }
                ((EditorActivity) activity).showPanel(ColorEditAction.EDIT_PALETTE, args, false);
            } else if (which == 1) {
                ((EditorActivity) activity).showPanel(ColorEditAction.NEW_HARMONIC_PALETTE, null, false);
            } else if (((EditorActivity) activity).currentPanelFragment instanceof PaletteListFragment) {
                ((PaletteListFragment) ((EditorActivity) activity).currentPanelFragment).imagePaletteLauncher.launch(0);
            }
        });
        builder.params.title = getString(R.string.new_palette);
        return builder.create();
    }
}
