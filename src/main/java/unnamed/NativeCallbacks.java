package unnamed;

import com.obritra.editor.NativeEditor;

import java.util.ArrayList;

/**
 * Hands what the native editor reports on the main thread to the registered listeners: task
 * status to taskListeners, transient messages (save results) to resultListeners and the editor's
 * actions to commandListeners. It becomes the editor's listener when created.
 */
public final class NativeCallbacks {
    public final NativeEditor editor;
    public final ArrayList<EditorEventListener> taskListeners = new ArrayList<>();
    public final ArrayList<EditorMessageListener> resultListeners = new ArrayList<>();
    public final ArrayList<EditorEventListener> commandListeners = new ArrayList<>();

    public NativeCallbacks(NativeEditor editor) {
        this.editor = editor;
        editor.listener = this;
    }

    public final void onStatus(StatusInfo statusInfo) {
        for (EditorEventListener listener : new ArrayList<>(taskListeners)) {
            listener.onTaskEvent(statusInfo);
        }
    }

    public final void onEvent(NativeEditorEvent payload) {
        for (EditorMessageListener listener : new ArrayList<>(resultListeners)) {
            listener.onResult(payload);
        }
    }

    public final void onSecondaryEvent(NativeEditorEvent payload) {
        for (EditorEventListener listener : new ArrayList<>(commandListeners)) {
            listener.onEditorCommand(payload);
        }
    }
}
