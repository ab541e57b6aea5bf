/*
 * Base for holders of editor controls; each subclass defines how its data refreshes.
 */
package unnamed;

import com.obritra.editor.controls.NativeEditorControls;

public abstract class DataHost {
    public NativeEditorControls editorControls;

    public abstract void updateData();
}
