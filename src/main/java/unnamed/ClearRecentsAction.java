package unnamed;

import com.obritra.data.EditorConfigurationTemplateManager;

/**
 * Confirmed in the template browser: kind 1 clears the recent templates, kind 0 the custom ones;
 * then the rows are loaded again and viewModel, if set, is run.
 */
public final class ClearRecentsAction implements Runnable {
    public final TemplateBrowserDialogFragment fragment;
    public final int kind;

    public ClearRecentsAction(TemplateBrowserDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            EditorConfigurationTemplateManager.clearRecentTemplates();
        } else {
            EditorConfigurationTemplateManager.clearCustomTemplates();
        }
        changed(fragment);
    }

    /** The browser's templates changed: its rows are loaded again and viewModel, if set, is run. */
    public static void changed(TemplateBrowserDialogFragment fragment) {
        if (fragment.recentList != null) {
            fragment.loadTemplates();
        }
        if (fragment.viewModel != null) {
            fragment.viewModel.run();
        }
    }
}
