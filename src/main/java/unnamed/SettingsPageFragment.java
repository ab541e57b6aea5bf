package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the settings pages, which are tabs inside the global settings dialog.
 */
public class SettingsPageFragment extends AppFragment {
    /**
     * The dialog that holds this page, or null when the page is hosted elsewhere.
     */
    public GlobalSettingsDialog settingsDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        settingsDialog = parent instanceof GlobalSettingsDialog ? (GlobalSettingsDialog) parent : null;
    }

    /**
     * Called by the dialog when a setting has changed; pages that show settings changed elsewhere
     * override it.
     */
    public void onSettingsChanged() {
    }
}
