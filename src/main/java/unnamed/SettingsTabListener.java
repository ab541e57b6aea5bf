package unnamed;

import androidx.fragment.app.Fragment;

import java.util.function.Supplier;

/**
 * Makes the page of a tab of the global settings dialog: 0 the UI settings, 1 snapping, 2 the
 * editor settings, 3 the ruler, 4 the export settings.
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
                return SwitchSettingsFragment.newInstance(tab);
        }
    }
}
