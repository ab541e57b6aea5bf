/*
 * Process-wide singleton over one SharedPreferences. The getters delegate to it and throw
 * NullPointerException if called before preferences is assigned.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's "settings" SharedPreferences; the Application opens them at start.
 */
public final class AppPreferences {
    public static final AppPreferences instance = new AppPreferences();

    public SharedPreferences preferences;

    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
