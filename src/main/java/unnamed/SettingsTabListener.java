package unnamed;

import androidx.fragment.app.Fragment;

import java.util.function.Supplier;

/**
 * Makes the page of a tab of the global settings dialog: 0 the UI settings, 2 the editor settings,
 * 4 the export settings. The pages of tab 1 (snapping) and 3 (ruler) did not come with the
 * sources; those tabs show an empty page.
 */
public final class SettingsTabListener implements Supplier<Fragment> {
    public final GlobalSettingsDialog dialog;
    public final int tab;

    public SettingsTabListener(GlobalSettingsDialog dialog, int tab) {
        this.dialog = dialog;
        this.tab = tab;
    }

    @Override
    public final Fragment get() {
        switch (tab) {
            case 0:
                return new SettingsUiFragment();
            case 2:
                return new EditorSettingsFragment();
            case 4:
                return new ExportSettingsFragment();
            default:
                return new Fragment();
        }
    }
}
