package unnamed;

import android.view.View;

import com.obritra.editor.NativeEditor;

/**
 * The item controls' tool buttons: 2 transform opens the transform page, 9 the 3D panel, 10 the
 * components and 11 the rename dialog; the others run an editor action on the selection (0 flip,
 * 1 delete, 3 duplicate, 4 shape builder, 5 focus, 6 fit to screen, 7 copy, 8 paste style), with
 * the action codes of ACTIONS (1 delete is action 6, as the delete widget runs it).
 */
public final class ToolClickListener implements View.OnClickListener {
    public static final int[] ACTIONS = {110, 6, 0, 111, 112, 113, 114, 115, 116, 0, 0, 0};

    public final ItemControlsFragment fragment;
    public final int kind;

    public ToolClickListener(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                this.fragment.openEditor(ColorEditAction.TRANSFORM, null, false);
                return;
            case 9:
                this.fragment.openEditor(ColorEditAction.ITEM_THREE_D, null, false);
                return;
            case 10:
                this.fragment.openEditor(ColorEditAction.COMPONENTS, null, false);
                return;
            case 11:
                this.fragment.updateButtons();
                return;
            default: {
                NativeEditor editor = this.fragment.getEditor();
                if (editor != null && this.kind >= 0 && this.kind < ACTIONS.length) {
                    editor.performAction(ACTIONS[this.kind]);
                }
            }
        }
    }
}
