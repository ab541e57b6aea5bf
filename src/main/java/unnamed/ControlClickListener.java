package unnamed;

import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * Owned by a LinearSpacingChooserFragment: mode 0 only closes; any other mode closes, then stores
 * the chosen spacing mode and value in the shared DEFAULT_SETTINGS that ArrangeFragment.updateViews
 * reads and sends both as [mode, value] under code 3.
 *
 * Owned by an ItemControlsFragment, the item buttons: 3 nudge, 4 opacity, 6 blur, 7 blending and
 * 9 arrange open their panels; the others run an editor action on the selection
 * (0 mask, 1 hide, 2 lock, 5 shadow, 8 align, 10 object to path, 11 expand, 12 merge shapes), with
 * the action codes of ITEM_ACTIONS.
 */
public final class ControlClickListener implements View.OnClickListener {
    public static final int[] ITEM_ACTIONS = {100, 101, 102, 0, 0, 104, 0, 0, 105, 0, 106, 107, 108};

    public final int mode;
    public final Object owner;

    public ControlClickListener(Object fragment, int i) {
        this.mode = i;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (owner instanceof ItemControlsFragment) {
            onItemClick((ItemControlsFragment) owner);
            return;
        }
        int i = this.mode;
        LinearSpacingChooserFragment fragment = (LinearSpacingChooserFragment) owner;
        switch (i) {
            case 0:
                fragment.close();
                return;
            default:
                fragment.close();

                NativeEditorControls controls = fragment.getEditorControls();

                int mode = fragment.selectedMode;
                double value = fragment.horizontalSpacing;

                AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
                settings.spacing = mode;
                settings.horizontalSpacing = value;

                controls.sendDoubleArray(
                    3, new double[]{
                    (double) mode,
                    value
                }
                );
        }
    }

    public final void onItemClick(ItemControlsFragment fragment) {
        switch (this.mode) {
            case 3:
                fragment.openEditor(ColorEditAction.ITEM_NUDGE, null, false);
                return;
            case 4:
                fragment.openEditor(ColorEditAction.ITEM_OPACITY, null, false);
                return;
            case 6:
                fragment.openEditor(ColorEditAction.ITEM_BLUR, null, false);
                return;
            case 7:
                fragment.openEditor(ColorEditAction.ITEM_BLEND_MODE, null, false);
                return;
            case 9:
                fragment.openEditor(ColorEditAction.ITEM_ARRANGE, null, false);
                return;
            default: {
                NativeEditor editor = fragment.getEditor();
                if (editor != null && this.mode >= 0 && this.mode < ITEM_ACTIONS.length) {
                    editor.performAction(ITEM_ACTIONS[this.mode]);
                }
            }
        }
    }
}
