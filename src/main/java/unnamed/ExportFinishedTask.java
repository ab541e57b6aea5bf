/*
 * Main-thread Runnable that shows a short toast: "saved" on success and "failed to save"
 * otherwise. When the export was cancelled, it shows nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import org.picquantmedia.grafika.R;

/** Reports on the main thread whether the projects were saved; a cancelled export shows nothing. */
public final class ExportFinishedTask implements Runnable {
    public final boolean cancelled;
    public final Context context;
    public final boolean success;
    public final int kind;

    public ExportFinishedTask(boolean cancelled, Context context, boolean success, int kind) {
        this.cancelled = cancelled;
        this.context = context;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        // cancelled takes precedence over success: a cancelled export shows no toast, even when
        // success is true.
        if (!this.cancelled) {
            Toast.makeText(this.context, this.success ? R.string.saved : R.string.failed_to_save, Toast.LENGTH_SHORT).show();
        }
    }
}
