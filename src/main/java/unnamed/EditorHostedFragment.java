package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * Base of the fragments shown inside the editor: they reach the editor through the host activity.
 */
public class EditorHostedFragment extends AppFragment {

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
     * The panel's Back button; the editor's panels go back as the system back does.
     */
    public void restoreHeight() {
    }

    /**
     * Panels override this to close themselves and show the main panel.
     */
    public void returnToMainScreen() {
    }

    /**
     * The callback runs each time the engine sends the controls a new state.
     */
    public final void addControls(NativeEditorControls controls, Runnable callback) {
        controls.bufferCallback = callback;
    }

    public final void removeControls(NativeEditorControls controls) {
        controls.bufferCallback = null;
    }

    /**
     * Shows the panel for the action in the host editor; without one nothing happens.
     */
    public final void showPanel(ColorEditAction action, Bundle args, boolean popToMain) {
        EditorActivity activity = getEditorActivity();
        if (activity != null) {
            activity.showPanel(action, args, popToMain);
        }
    }

    public final void navigateTo(ColorEditAction action) {
        EditorActivity activity = getEditorActivity();
        if (activity != null) {
            activity.navigateTo(action);
        }
    }

    /**
     * The int argument under key, or defaultValue when there is none.
     */
    public final int getIntArgument(int defaultValue, String key) {
        Bundle args = getArguments();
        return args != null ? args.getInt(key, defaultValue) : defaultValue;
    }
}
