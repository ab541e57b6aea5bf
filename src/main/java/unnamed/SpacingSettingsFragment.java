/*
 * Toolbox page for letter and line spacing of a text item. onViewCreated registers an editor
 * control node when an editor exists, wires the reset button and hooks both spacing controls to
 * this fragment, then runs updateControls. updateControls leaves the page when the node reports a
 * selection and otherwise refreshes both controls. onDestroyView unregisters and detaches the node
 * before the view goes away.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class SpacingSettingsFragment extends BaseToolboxFragment {
    public ValueControlsLayout letterSpacingControls;
    public ValueControlsLayout lineSpacingControls;
    /**
     * Null when no editor was available or after the view is destroyed; updateControls does
     * nothing while it is null.
     */
    public EditorControlNode nativeEditorTask;

    @Override
    public final String getTitle() {
        return N(R.string.spacing);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_text_item_spacing;
    }

    @Override
    public final boolean isSupported(ItemState state) {
        // The page is only offered for text items.
        return state.isText();
    }

    @Override
    public final void onDestroyView() {
        if (nativeEditorTask != null) {
            // The node is unregistered before it is detached, so no listener is left pointing at a
            // detached node.
            removeControls(nativeEditorTask);
            nativeEditorTask.detach();
            nativeEditorTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeEditor editor = getEditor();
        if (editor != null) {
            // Created only when an editor exists; without one the controls are still wired but
            // updateControls never refreshes them.
            nativeEditorTask = new EditorControlNode(editor, 15, (byte) 0);
            addControls(nativeEditorTask, new ActionListener(28, this));
        }
        View btnReset = view.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new ClickActionDispatcher(15, this));
        letterSpacingControls = (ValueControlsLayout) view.findViewById(R.id.controls_letter_spacing);
        letterSpacingControls.setHostFragment(this);
        // Callback index 0 stands for letter spacing here and 1 for line spacing below.
        letterSpacingControls.setCallback(new ControlsCallback(this, 0));
        lineSpacingControls = (ValueControlsLayout) view.findViewById(R.id.controls_line_spacing);
        lineSpacingControls.setHostFragment(this);
        lineSpacingControls.setCallback(new ControlsCallback(this, 1));
        // Must run after both controls are assigned, because updateControls refreshes them.
        updateControls();
    }

    public final void updateControls() {
        if (nativeEditorTask != null && nativeEditorTask.hasData()) {
            // A selected node makes the page go back instead of refreshing.
            if (nativeEditorTask.isSelected()) {
                goBack();
            } else if (getView() != null) {
                letterSpacingControls.refreshDisplay();
                lineSpacingControls.refreshDisplay();
            }
        }
    }
}
