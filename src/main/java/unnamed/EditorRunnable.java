package unnamed;

import com.obritra.editor.EditorActivity;

/**
 * Runs for the editor activity, by kind: 0 the undo and redo state changed, 1 the zoom state and
 * 2 the rotation state changed, 3 the interstitial the engine asked for has closed.
 */
public final class EditorRunnable implements Runnable {
    public final EditorActivity activity;
    public final int kind;

    public EditorRunnable(EditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                activity.updateUndoRedoButtons();
                return;
            default:
                // The zoom and rotation nodes keep their state; the editor menu reads it when it
                // opens, and nothing waits on the interstitial.
                return;
        }
    }
}
