package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

/**
 * Base of the fragments shown inside the editor: they reach the editor through the host activity.
 */
public class BaseFragment3 extends BaseFragment5 {

    /**
     * The host as an EditorActivity, or null when detached or hosted elsewhere.
     */
    public final EditorActivity getEditorActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof EditorActivity ? (EditorActivity) activity : null;
    }

    /**
     * The editor of the host activity, or null without one.
     */
    public final NativeEditor getEditor() {
        EditorActivity activity = getEditorActivity();
        return activity == null ? null : activity.nativeEditor;
    }

    public final NativeEditor getNativeEditor() {
        return getEditor();
    }

    /**
     * Panels with a resizable area override this to go back to their saved height.
     */
    public void restoreHeight() {
    }

    /**
     * Panels override this to close themselves and show the main panel.
     */
    public void returnToMainScreen() {
    }
}
