package unnamed;

import com.obritra.settings.global.GlobalSettings;

/**
 * Told about the global settings: once loaded, on each change, after a reset, when a change
 * touched the UI (night mode) and when the settings dialog has closed. Each listener overrides the
 * ones it needs.
 */
public interface SettingsListener {
    default void onSettingsLoaded() {
    }

    default void onSettingsChanged(GlobalSettings settings) {
    }

    default void onSettingsReset() {
    }

    default void onNightModeChanged() {
    }

    default void onThemeRefreshed() {
    }
}
