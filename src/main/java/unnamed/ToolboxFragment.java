/*
 * Fragment holding the editor's toolbox buttons and two control nodes attached to the native
 * editor. In onViewCreated the control nodes are attached and registered when an editor exists,
 * the five buttons are bound with listeners indexed 0 to 4, and the side placement and button
 * enabled states are applied. updateButtonStates reads field 6 of the editor controls' table to
 * decide whether four of the buttons are enabled. onDestroyView removes and detaches both nodes
 * before the base class tears the view down.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

/**
 * Fragment holding the main toolbox buttons.
 */
public class ToolboxFragment extends EditorPanelFragment {
    /**
     * Places the toolbox on the left or right side and sets the layout direction of its tools.
     */
    @Override
    public final void onRightHandedModeChanged() {
        // The container must already have FrameLayout parameters, otherwise the cast fails.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        // rightHandedMode puts the toolbox on the left, centered vertically.
        lp.gravity = Gravity.CENTER_VERTICAL | (this.rightHandedMode ? Gravity.LEFT : Gravity.RIGHT);
        this.container.setLayoutParams(lp);
        // The tool row runs left to right in right-handed mode and right to left otherwise,
        // mirroring the toolbox side chosen above.
        this.container.findViewById(R.id.container_tools).setLayoutDirection(!this.rightHandedMode ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Enables the add, import, shape and draw buttons according to the editor state.
     */
    public final void updateButtonStates() {
        // Before onViewCreated binds the buttons there is nothing to update.
        if (this.addTextButton == null) {
            return;
        }
        // With no control node or no table, the four buttons stay enabled.
        boolean anyNodeSelected = true;
        EditorControlNode fieldWrapper = this.editorControls;
        if (fieldWrapper != null) {
            FlatTable addModelNode = (FlatTable) fieldWrapper.value;
            if (addModelNode != null) {
                // An offset of 0 means field 6 is absent, which counts as false.
                int offset = addModelNode.fieldOffset(6);
                // Reads one byte at the table's position plus the field offset, e.g. position 100
                // and offset 12 read byte 112, and any non-zero value enables the buttons.
                anyNodeSelected = offset != 0 && addModelNode.buffer.get(offset + addModelNode.position) != 0;
            }
        }
        this.addTextButton.setEnabled(anyNodeSelected);
        this.importButton.setEnabled(anyNodeSelected);
        this.addShapeButton.setEnabled(anyNodeSelected);
        this.drawButton.setEnabled(anyNodeSelected);
        // The more button is enabled regardless of the field value.
        this.moreButton.setEnabled(true);
    }

    /**
     * Both control nodes are set only in onViewCreated when an editor exists, and are cleared in
     * onDestroyView.
     */
    public EditorControlNode editorControls;
    public EditorControlNode secondaryControls;
    public MaterialButton addTextButton;
    public MaterialButton importButton;
    public MaterialButton addShapeButton;
    public MaterialButton drawButton;
    public MaterialButton moreButton;

    public ActivityResultLauncher imagePickerLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate, before the view exists, with the fragment passed
        // to the ImagePickerReference callback.
        ResultContract contract = new ResultContract(10);
        this.imagePickerLauncher = this.registerForResult(new ImagePickerReference(17, this), contract);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the parent and keeps the root as the container that
        // onRightHandedModeChanged later repositions.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_main_toolbox, container, false);
        // Right-handed mode starts on for every new view.
        this.rightHandedMode = true;
        return this.container;
    }

    @Override
    public final void onDestroyView() {
        // Each node is removed from the fragment's controls before it is detached, then its field
        // is cleared so later calls see null.
        EditorControlNode controlFactory3 = this.editorControls;
        if (controlFactory3 != null) {
            this.removeControls(controlFactory3);
            this.editorControls.detach();
            this.editorControls = null;
        }
        EditorControlNode controlFactory = this.secondaryControls;
        if (controlFactory != null) {
            this.removeControls(controlFactory);
            this.secondaryControls.detach();
            this.secondaryControls = null;
        }
        // The base class is called last, after both nodes are released.
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is sent when no editor was available while the view was created.
        NativeEditorControls controlFactory = this.editorControls;
        if (controlFactory != null) {
            // Sends 0.0 tagged 1 through the editor controls each time the fragment resumes.
            controlFactory.sendDouble(0.0, 1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeEditor nativeEditor = this.getEditor();
        // Without an editor both nodes stay null, and updateButtonStates then leaves the four
        // buttons enabled.
        if (nativeEditor != null) {
            EditorControlNode controlFactory3 = new EditorControlNode(10);
            // The first node is attached with 22 and 0, and its listener is registered only after
            // it is attached.
            controlFactory3.attach(nativeEditor, 22, 0);
            this.editorControls = controlFactory3;
            this.addControls(controlFactory3, new ToolSelectListener(this, 0));

            // The second node takes the editor in its constructor rather than through attach.
            EditorControlNode controlFactory = new EditorControlNode(nativeEditor, 2, (byte) 0);
            this.secondaryControls = controlFactory;
            this.addControls(controlFactory, new ToolSelectListener(this, 0));
        }

        // Each button listener gets an index, 0 for add text through 4 for more, that identifies
        // which button was pressed.
        this.addTextButton = (MaterialButton) view.findViewById(R.id.btn_add_text);
        this.addTextButton.setOnClickListener(new ToolboxButtonListener(this, 0));
        this.importButton = (MaterialButton) view.findViewById(R.id.btn_import);
        this.importButton.setOnClickListener(new ToolboxButtonListener(this, 1));
        this.addShapeButton = (MaterialButton) view.findViewById(R.id.btn_add_shape);
        this.addShapeButton.setOnClickListener(new ToolboxButtonListener(this, 2));
        this.drawButton = (MaterialButton) view.findViewById(R.id.btn_draw);
        this.drawButton.setOnClickListener(new ToolboxButtonListener(this, 3));
        this.moreButton = (MaterialButton) view.findViewById(R.id.btn_more);
        this.moreButton.setOnClickListener(new ToolboxButtonListener(this, 4));

        // Placement and button states are applied last, once the buttons exist, so the null guard
        // in updateButtonStates passes.
        this.checkRightHandedModeOnRotation();
        this.updateButtonStates();
    }
}
