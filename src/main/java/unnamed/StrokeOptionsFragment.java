/*
 * Toolbox fragment for editing the stroke of the selected items. After its view is created, it
 * wires the stroke-width controls and an advanced button. It attaches a controls object for the
 * native editor when one exists, and sets the embedded shader options to mode 7. The controls
 * object lives from view creation until view destruction, and the width display is refreshed only
 * while a view exists and that object is bound to a table.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

public class StrokeOptionsFragment extends BaseToolboxFragment {

    public ControlsData strokeEditor;
    public ValueControlsLayout strokeWidthControls;
    public ItemShaderOptionsFragment shaderOptionsFragment;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_editor_item_stroke_options;
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.stroke);
    }

    @Override
    public final boolean isSupported(ItemState itemState) {
        // A selection of several items always qualifies; for a single item the property check with
        // 7 and 0 decides.
        return itemState.hasMultipleItems || itemState.hasProperty(7, 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_advanced).setOnClickListener(new ClickHandler(16, this));
        this.strokeWidthControls = (ValueControlsLayout) view.findViewById(R.id.controls_stroke_width);
        this.strokeWidthControls.setHostFragment(this);
        this.strokeWidthControls.setCallback(new StrokeValueCallback(this));
        NativeEditor nativeEditor = this.getNativeEditor();
        if (nativeEditor != null) {
            // Without a native editor no controls object is made, so the later refresh and
            // teardown steps skip their work.
            this.strokeEditor = new ControlsData(nativeEditor, 6);
            this.addControls(this.strokeEditor, new ActionListener(16, this));
        }

        this.shaderOptionsFragment = (ItemShaderOptionsFragment) this.getChildFragmentManager()
                .findFragmentById(R.id.item_shader_options_fragment);
        if (this.shaderOptionsFragment != null) {
            this.shaderOptionsFragment.setShaderMode(7);
            ItemShaderOptionsFragment fragment = this.shaderOptionsFragment;
            // The shader fragment applies its new mode right away only if it has already started.
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                fragment.updateShaderMode();
            }
        }

        ControlsData editor = this.strokeEditor;
        if (editor != null && editor.table != null) {
            this.updateControls();
        }

    }

    public final void updateControls() {
        // Does nothing when the view is gone or no table is bound to the controls object.
        if (getView() != null) {
            ControlsData editor = this.strokeEditor;
            if (editor != null && editor.table != null) {
                // An empty stroke selection triggers action 16 and returns, so the width display is not
                // refreshed on that path.
                if (editor.isEmpty()) {
                    this.strokeEditor.editor.performAction(16);
                    return;
                }
                this.strokeWidthControls.refreshDisplay();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        ControlsData editor = this.strokeEditor;
        if (editor != null) {
            // Controls are detached from the base before release, and the field is then cleared so
            // later refresh calls find null and return.
            this.removeControls(editor);
            this.strokeEditor.release();
            int i = 3 | 0;
            this.strokeEditor = null;
        }

        super.onDestroyView();
    }

    @Override
    public final boolean goBack() {
        // Besides returning the base flag, this commits or stops the shader preview.
        ShaderOptionsPanel.commitPreview(this.shaderOptionsFragment);
        return super.goBack();
    }
}
