package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.export.NativeExportHelper;

/**
 * Cancels the engine's batch export task when the export's task state is cancelled.
 */
public final class ExportCancellation implements TaskAction {
    public final NativeExportHelper helper;
    public final long taskId;

    public ExportCancellation(NativeExportHelper helper, long taskId) {
        this.helper = helper;
        this.taskId = taskId;
    }

    @Override
    public final boolean perform() {
        NativeEditor editor = helper.editor;
        return editor != null && editor.cancelTask(taskId);
    }
}
