package unnamed;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.main.HomeFragment;

/**
 * A template picked in the home screen's popular sizes: its use is counted, then a new project is
 * opened with its document settings.
 */
public final class TemplateCallback implements TemplateListener {
    public final HomeFragment fragment;

    public TemplateCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(LookupKey template) {
        EditorConfigurationTemplateManager.registerHit(template);
        fragment.applyDocumentSettings(template.options, true, null);
    }
}
