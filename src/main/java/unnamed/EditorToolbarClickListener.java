/*
 * Click and template listener for the transform page. Each instance is bound to one fixed action
 * index. A click either flips an option on the native controls, opens a template browser, or asks
 * the fragment to select a transform edit action. When a template is chosen in the browser,
 * onLoaded forwards that template's size to the native controls.
 */
package unnamed;

import android.view.View;

import com.obritra.data.EditorConfigurationTemplateManager;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * The transform page's buttons: 0 toggles the ratio lock, 1 offers the size templates (a chosen
 * template's size goes to the transform controls), 2 to 6 open the move, rotate, scale, resize and
 * skew panels.
 */
public final class EditorToolbarClickListener implements android.view.View.OnClickListener, TemplateListener {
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
                // The new state is the inverse of what the fragment reports as active. It is sent
                // as 1.0 or 0.0 on channel 1. If the native controls are null, the click does
                // nothing.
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
                // Registering this instance is what routes the chosen template back into onLoaded.
                // The save and custom entries are hidden from the browser.
                templateDialog.listener = this;
                templateDialog.show(fragment.getDialogManager(), "transform_size_templates");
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
            // Action 6 and any other unexpected index fall through to this branch, so they all
            // select skew.
            default:
                fragment.selectAction(ColorEditAction.TRANSFORM_SKEW);
                return;
        }
    }

    @Override
    public void onLoaded(LookupKey frame) {
        // The hit is recorded before the null checks, so it counts even when no controls exist or
        // the template has no size.
        EditorConfigurationTemplateManager.registerHit(frame);
        EditorToolbarClickListener listener = this;
        PagerFragment fragment = listener.fragment;
        DocumentSettings docSettings = frame.options;
        NativeEditorControls controls = fragment.nativeControls;

        if (controls != null) {
            CustomSize size = docSettings.size;
            if (size != null) {
                // The width and height travel as one two-element array on channel 8. For example,
                // a 1920 by 1080 size is sent as {1920.0, 1080.0}.
                double[] values = new double[]{size.width, size.height};
                controls.sendDoubleArray(8, values);
            }
        }
    }
}
