package unnamed;

import com.obritra.editor.controls.NativeEditorControls;

/** A colour panel whose picked colour goes to the editor through its controls, when it has them. */
public interface ColorPanel {
    NativeEditorControls getEditorControls();
}
