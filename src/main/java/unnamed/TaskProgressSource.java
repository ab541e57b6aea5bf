package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

/**
 * What a task's progress dialog does when cancelled: asks the engine to cancel the task.
 */
public final class TaskProgressSource implements TaskAction {
    public final EditorActivity activity;
    public final long taskId;
    public final StatusInfo statusInfo;

    public TaskProgressSource(EditorActivity activity, long taskId, StatusInfo statusInfo) {
        this.activity = activity;
        this.taskId = taskId;
        this.statusInfo = statusInfo;
    }

    @Override
    public final boolean perform() {
        NativeEditor editor = this.activity.nativeEditor;
        return editor != null && editor.cancelTask(this.taskId);
    }
}
