/*
 * Toolbox panel for polygon corner count and corner radius. onViewCreated wires both value
 * controls. Then, when an editor exists, it creates an EditorControlNode for optionsId and
 * registers it with addControls. A node that is already selected sends the panel back; otherwise
 * both controls refresh their display. onDestroyView removes and detaches that node before the
 * base view teardown.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class PolygonOptionsFragment extends BaseToolboxFragment {
    public EditorControlNode pendingOperation;
    public ValueControlsLayout cornerCountControls;
    public ValueControlsLayout cornerRadiusControls;

    @Override
    public boolean isSupported(ItemState state) {
        // Supported only with a non-empty selection made entirely of polygons: 3 selected with 3
        // polygons passes, 3 selected with 2 polygons fails, and 0 selected fails.
        return state.selectedCount > 0 && state.polygonCount == state.selectedCount;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_polygon_options;
    }

    @Override
    public String getTitle() {
        return getString(R.string.polygon_options);
    }

    /**
     * The argument of the engine's shape options (controls 18) that this panel edits: 3 the
     * polygon's corners. The star and blob panels take the same controls and table for their shape.
     */
    public int optionsId() {
        return 3;
    }

    @Override
    public final void onDestroyView() {
        EditorControlNode editorControlNode = pendingOperation;
        if (editorControlNode != null) {
            removeControls(editorControlNode);
            // Controls are removed before the node detaches, and clearing the field makes a
            // repeated call skip this block.
            pendingOperation.detach();
            pendingOperation = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        cornerCountControls = (ValueControlsLayout) view.findViewById(R.id.controls_corner_count);
        cornerCountControls.setHostFragment(this);
        // The binding codes 0 and 1 differ, so the two controls get distinct callbacks.
        cornerCountControls.setCallback(new ControlBinding(this, 0));
        cornerRadiusControls = (ValueControlsLayout) view.findViewById(R.id.controls_corner_radius);
        cornerRadiusControls.setHostFragment(this);
        cornerRadiusControls.setCallback(new ControlBinding(this, 1));
        NativeEditor editor = getEditor();
        if (editor != null) {
            EditorControlNode editorControlNode = new EditorControlNode(editor, optionsId());
            this.pendingOperation = editorControlNode;
            addControls(editorControlNode, new DeferredAction(6, this));
            // The field is read again after addControls and null-checked before use.
            EditorControlNode editorControlNode2 = this.pendingOperation;
            if (editorControlNode2 != null) {
                if (editorControlNode2.isSelected()) {
                    goBack();
                } else if (this.pendingOperation != null) {
                    this.cornerCountControls.refreshDisplay();
                    this.cornerRadiusControls.refreshDisplay();
                }
            }
        }
    }
}
