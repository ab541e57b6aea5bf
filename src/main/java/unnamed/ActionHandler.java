package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

/**
 * kind 10: the repeating undo of the editor toolbar. As a holder it keeps what its users store
 * in it: the registration of a native handle (reference), a scheduled future (future), or the
 * alternating names and values of request headers (namesAndValues).
 */
public final class ActionHandler implements Runnable {
    public final int kind;
    public final Object target;
    public Object reference;
    public Object future;
    public Object namesAndValues;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10: {
                EditorActivity activity = (EditorActivity) this.target;
                NativeEditor editor = activity.nativeEditor;
                if (editor != null && activity.canUndo()) {
                    editor.undo();
                }
                return;
            }
        }
    }
}
