package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.main.HomeFragment;

import java.util.Collections;
import java.util.List;

/**
 * A template picked in the home screen's popular sizes: its use is counted, then a new project is
 * opened with its document settings. As the result handler of the home screen's third image
 * picker, the images picked go to a new project.
 */
public final class TemplateCallback implements TemplateListener, ActivityResultCallback {
    public final HomeFragment fragment;

    public TemplateCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(LookupKey template) {
        EditorConfigurationTemplateManager.registerHit(template);
        fragment.applyDocumentSettings(template.options, true, null);
    }

    @Override
    public final void onActivityResult(Object result) {
        if (result == null) {
            return;
        }
        List images = result instanceof List ? (List) result : Collections.singletonList(result);
        fragment.submitProjects(2, images);
    }
}
