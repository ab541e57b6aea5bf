package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.main.HomeFragment;

import java.util.Collections;
import java.util.List;

/**
 * kind 10: the repeating undo of the editor toolbar. kind 15: the images picked on the home screen
 * start a new project with them. kind 13: a folder tab of the gallery page was selected; the page
 * lists that folder's images and remembers it. As a holder it keeps what its users store
 * in it: the registration of a native handle (reference), a scheduled future (future), or the
 * alternating names and values of request headers (namesAndValues).
 */
public final class ActionHandler implements Runnable, ActivityResultCallback, ScrollingTabCallback {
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

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 15: {
                if (result == null) {
                    return;
                }
                List images = result instanceof List ? (List) result : Collections.singletonList(result);
                ((HomeFragment) this.target).submitProjects(0, images);
                return;
            }
        }
    }

    @Override
    public final void onTabSelected(int index) {
        ImageGalleryFragment fragment = (ImageGalleryFragment) this.target;
        if (index < 0 || index >= fragment.bucketList.size()) {
            return;
        }
        FileInfo folder = (FileInfo) fragment.bucketList.get(index);
        fragment.bucketFilter.folder = folder;
        AppPreferences.instance.preferences.edit()
                .putString("local.media.bucket.id", folder.bucketId)
                .putString("local.media.bucket.name", folder.bucketName)
                .apply();
        fragment.adapter.reload();
    }
}
