package unnamed;

import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;

/**
 * Tells the global settings' listeners, on the main thread, what the engine reported: kind 0 the
 * settings have loaded, kind 1 the settings dialog has closed (the theme is refreshed), kind 2 a
 * setting changed, and if uiSettingChanged it touched the UI.
 */
public final class SettingsTask implements Runnable {
    public final GlobalSettings settings;
    public final int kind;
    public final boolean uiSettingChanged;

    public SettingsTask(GlobalSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
        this.uiSettingChanged = false;
    }

    public SettingsTask(GlobalSettings settings, boolean uiSettingChanged) {
        this.settings = settings;
        this.kind = 2;
        this.uiSettingChanged = uiSettingChanged;
    }

    @Override
    public final void run() {
        // A copy, so a listener may add or remove listeners while being told.
        for (Object item : new ArrayList<Object>(settings.listeners)) {
            SettingsListener listener = (SettingsListener) item;
            switch (kind) {
                case 0:
                    listener.onSettingsLoaded();
                    break;
                case 1:
                    listener.onThemeRefreshed();
                    break;
                default:
                    listener.onSettingsChanged(settings);
                    if (uiSettingChanged) {
                        listener.onNightModeChanged();
                    }
                    break;
            }
        }
    }
}
