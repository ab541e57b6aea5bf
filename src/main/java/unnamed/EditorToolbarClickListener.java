package unnamed;

import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;

public final class EditorToolbarClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final PagerFragment fragment;

    public EditorToolbarClickListener(PagerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                boolean toggleState = !fragment.isOptionActive();
                NativeEditorControls controls = fragment.nativeControls;
                if (controls != null) {
                    controls.sendDouble(toggleState ? 1.0 : 0.0, 1);
                }
                return;
            }
            case 1: {
                TemplateBrowserDialogFragment templateDialog = new TemplateBrowserDialogFragment();
                templateDialog.showSaveButton = false;
                templateDialog.showCustom = false;
                templateDialog.listener = new AdapterClickListener(24, this);
                templateDialog.showDialog(fragment.getDialogManager(), "transform_size_templates");
                return;
            }
            case 2:
                fragment.selectAction(ColorEditAction.TRANSFORM_MOVE);
                return;
            case 3:
                fragment.selectAction(ColorEditAction.TRANSFORM_ROTATE);
                return;
            case 4:
                fragment.selectAction(ColorEditAction.TRANSFORM_SCALE);
                return;
            case 5:
                fragment.selectAction(ColorEditAction.TRANSFORM_RESIZE);
                return;
            default:
                fragment.selectAction(ColorEditAction.TRANSFORM_SKEW);
                return;
        }
    }
}
