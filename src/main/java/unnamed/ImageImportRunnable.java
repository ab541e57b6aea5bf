package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

/**
 * The engine's answer to an image import, on the main thread (kind 0): the editor activity shows
 * the result (imported of requested, and how many were blocked) and the import task ends.
 */
public final class ImageImportRunnable implements Runnable {
    public final NativeEditor editor;
    public final int blocked;
    public final int imported;
    public final int requested;
    public final int kind;

    public ImageImportRunnable(NativeEditor editor, int blocked, int imported, int requested, int kind) {
        this.editor = editor;
        this.blocked = blocked;
        this.imported = imported;
        this.requested = requested;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EditorActivity activity = editor.editorActivity;
        if (activity != null) {
            activity.onImportResult(imported, requested, blocked);
            activity.onTaskFinished();
        }
    }
}
