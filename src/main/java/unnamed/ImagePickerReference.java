package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.editor.EditorActivity;

import java.util.Collections;
import java.util.List;

/**
 * The images picked for a panel, by kind: 17 the main toolbox's import, whose images go into the
 * open document as the editor's own picker's do.
 */
public final class ImagePickerReference implements ActivityResultCallback {
    public final int kind;
    public final ToolboxFragment fragment;

    public ImagePickerReference(int kind, ToolboxFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        EditorActivity activity = fragment.getEditorActivity();
        if (activity != null && result != null) {
            activity.importImages(result instanceof List ? (List) result : Collections.singletonList(result));
        }
    }
}
