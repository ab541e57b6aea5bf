package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.export.ExportSource;
import com.obritra.imagepicker.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the outcome of a step that its kind started:
 * kind 4 hands the node type picked in the path editor (fragment) to its controls;
 * kind 5 gets the exported file of the share screen (fragment) and copies it to the chosen
 * document (second, a Uri) off the main thread;
 * kind 7 finishes the image picker (fragment) with the picked images (second) as its result.
 */
public final class ExportTask implements ValueReceiver {
    public final int kind;
    public final Object fragment;
    public final Object second;

    public ExportTask(int kind, Object fragment, Object second) {
        this.kind = kind;
        this.fragment = fragment;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 4: {
                // The node type chosen in the path editor (second: the types in popup order), command
                // 4 of its controls (inferred, as PopupResultHandler hands the sibling popups' choices on).
                NativeEditorControls controls = ((PathEditFragment) this.fragment).editorSession;
                if (controls != null && value instanceof Integer) {
                    controls.sendDouble(((int[]) this.second)[(Integer) value], 4);
                }
                return;
            }
            case 5:
                MainHandler.executor.execute(new TaskRunnable5(16, this, (ExportSource) value, (Uri) this.second));
                return;
            case 7: {
                ImagePickerActivity activity = (ImagePickerActivity) this.fragment;
                Intent result = new Intent();
                result.putParcelableArrayListExtra("grafika.intent.extra.media", new ArrayList((List) this.second));
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
