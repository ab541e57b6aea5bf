/*
 * Runs a native editor cut-style action from a menu item, but only while the editor's selection is
 * active. provider.kind chooses between two native action codes. Both paths mark layout changes as
 * ignored, redraw the widget container and refresh the widget chooser; only the default path shows
 * the clipboard toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

public final class CutAction extends ResourceMenuItem {
    /**
     * Its kind selects the native action in onClick.
     */
    public final TransportComponentProvider provider;

    public CutAction(int i, int i2, int i3, TransportComponentProvider transportComponentProvider) {
        super(false, i, 2, i2, i3);
        this.provider = transportComponentProvider;
    }

    @Override
    public final void onClick(EditorActivity editorActivity) {
        NativeEditor nativeEditor;
        // Nothing happens unless the selection is active and a native editor exists. The
        // assignment inside the condition captures the editor for the switch below.
        if (!isChecked(editorActivity) || (nativeEditor = editorActivity.nativeEditor) == null) {
            return;
        }
        switch (this.provider.kind) {
            // Kind 12 runs native action 6 and refreshes the UI without a toast. Every other kind
            // runs 61 and also shows the cut-to-clipboard toast.
            case 12:
                nativeEditor.performAction(6);
                // The flag is set before the container is invalidated, so the redraw starts with
                // it already on.
                editorActivity.ignoreLayoutChanges = true;
                View view = editorActivity.widgetContainer;
                if (view != null) {
                    view.invalidate();
                }
                // The widget chooser may not exist, so it is refreshed only when present.
                WidgetChooserFragment widgetChooserFragment = editorActivity.widgetChooserFragment;
                if (widgetChooserFragment != null) {
                    widgetChooserFragment.refreshWidgets();
                    return;
                }
                return;
            default:
                nativeEditor.performAction(61);
                editorActivity.ignoreLayoutChanges = true;
                View view2 = editorActivity.widgetContainer;
                if (view2 != null) {
                    view2.invalidate();
                }
                WidgetChooserFragment widgetChooserFragment2 = editorActivity.widgetChooserFragment;
                if (widgetChooserFragment2 != null) {
                    widgetChooserFragment2.refreshWidgets();
                }
                Toast.makeText(editorActivity, R.string.toast_cut_to_clipboard, 0).show();
                return;
        }
    }

    @Override
    public final boolean isChecked(EditorActivity editorActivity) {
        ToolbarHolder toolbarHolder;
        // Returns false for a null activity, missing undo/redo controls or an inactive selection,
        // and onClick uses this as its gate.
        return (editorActivity == null || (toolbarHolder = editorActivity.undoRedoControls) == null || !toolbarHolder.selection.isActive()) ? false : true;
    }
}
