/*
 * Handles button taps on two palette screens, with one listener instance per button. Whichever
 * fragment is non-null decides which screen's actions run. On the list screen, the back and
 * forward buttons move a history position and then publish that entry as the palette list. The
 * dialog and reset buttons return early without publishing anything.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.view.View;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.platform.AndroidUtils;

import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * Kind 0 steps history back, 1 steps forward, 2 opens the new-palette dialog, and any other kind
 * asks before resetting. For the image palette screen see imageFragment.
 */
public final class PaletteClickListener implements View.OnClickListener {
    public final int kind;
    public final PaletteListFragment owner;

    /** The image palette screen's buttons, when set: 0 pick an image, 1 change it, 2 save. */
    public final NewImagePaletteFragment imageFragment;

    public PaletteClickListener(PaletteListFragment paletteListFragment, int i) {
        this.kind = i;
        this.owner = paletteListFragment;
        this.imageFragment = null;
    }

    public PaletteClickListener(NewImagePaletteFragment fragment, int i) {
        this.kind = i;
        this.owner = null;
        this.imageFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaletteListFragment paletteListFragment;
        WidgetInstance widgetInstance;
        // The image-screen constructor always leaves owner null, and the list-screen constructor
        // leaves imageFragment null, so only one branch ever applies.
        if (imageFragment != null) {
            if (kind == 2) {
                // The palette made from the image joins the palettes; the panel closes.
                ColorManager.INSTANCE.addPalette(new Metadata(imageFragment.palette));
                EditorActivity activity = imageFragment.getEditorActivity();
                if (activity != null) {
                    activity.popPanelFragment();
                }
            } else {
                // Kinds 0 and 1 both launch the image picker with no input, and only kind 2 does
                // something different.
                imageFragment.imagePicker.launch(null);
            }
            return;
        }
        paletteListFragment = this.owner;
        switch (kind) {
            case 0:
                widgetInstance = paletteListFragment.history;
                int index = widgetInstance.position;
                // The position stops at 0, so tapping back on the first entry publishes that same
                // entry again.
                if (index > 0) {
                    widgetInstance.position = index - 1;
                }
                break;
            case 1:
                widgetInstance = paletteListFragment.history;
                // The position moves forward only when canRedo allows it. Otherwise the current
                // entry is published again.
                if (widgetInstance.canRedo()) {
                    widgetInstance.position++;
                }
                break;
            case 2:
                FragmentActivity host = paletteListFragment.getActivity();
                if (host != null) {
                    NewPaletteDialog dialog = new NewPaletteDialog();
                    dialog.palette = null;
                    dialog.showDialog(host.getSupportFragmentManager(), "new palette");
                }
                // This flag is set even when no activity is attached and so no dialog is shown.
                paletteListFragment.newPaletteRequested = true;
                return;
            default:
                Context context = paletteListFragment.getHostContext();
                // The reset itself is given to the confirmation dialog as a DeferredAction of kind
                // 2 that holds this listener.
                AndroidUtils.showConfirmDialog(context,
                        R.string.message_ask_before_palette_reset,
                        R.string.reset,
                        new DeferredAction(2, this));
                return;
        }
        // Only kinds 0 and 1 reach this line, and they publish the history entry at the updated
        // position.
        ColorManager.INSTANCE.setPaletteList((List) widgetInstance.current());
    }
}
