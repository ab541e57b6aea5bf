package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.importing.ContentImportActivity;
import com.obritra.main.HomeFragment;

import java.util.Collections;
import java.util.List;

/**
 * Receives an activity result; kind picks what is done with it:
 * kind 6 starts importing the documents picked for the content import screen (target), or
 * closes the screen when none was picked;
 * kind 11 re-checks the media permission of the image gallery (target) on return from the
 * settings screen;
 * kind 13 opens the images picked for the home screen's (target) Crop on a new project.
 */
public final class EntryFunction implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public EntryFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 6: {
                ContentImportActivity activity = (ContentImportActivity) this.target;
                List uris = (List) result;
                if (uris == null || uris.isEmpty()) {
                    activity.finish();
                    return;
                }
                activity.startImport(activity.getIntent().getAction(), uris);
                return;
            }
            case 11:
                ((ImageGalleryFragment) this.target).refreshPermissionState();
                return;
            case 13:
                if (result != null) {
                    ((HomeFragment) this.target).submitProjects(3, result instanceof List ? (List) result : Collections.singletonList(result));
                }
                return;
            default:
                return;
        }
    }
}
