/*
 * Sets the uiTheme through GlobalSettings.instance and reads the night mode then recorded by
 * Robolectric's UiModeManager shadow: 1 gives MODE_NIGHT_YES, 2 gives MODE_NIGHT_AUTO and 0 gives
 * MODE_NIGHT_NO.
 */
package com.obritra.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Looper;

import com.obritra.settings.global.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: a theme chosen in the global settings is applied to the app as its night mode. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsThemeTest {
    private int applied() {
        // Idling first lets any posted work that applies the theme run before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        UiModeManager manager = (UiModeManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.UI_MODE_SERVICE);
        return shadowOf(manager).getApplicationNightMode();
    }

    @Test
    public void themeSettingSetsTheNightMode() {
        // The order 1, 2, 0 makes each setting differ from the one before, so every assertion sees
        // a real change.
        GlobalSettings.instance.setUiTheme(1);
        assertEquals(1, GlobalSettings.instance.getUiTheme());
        assertEquals(UiModeManager.MODE_NIGHT_YES, applied());

        GlobalSettings.instance.setUiTheme(2);
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, applied());

        GlobalSettings.instance.setUiTheme(0);
        assertEquals(UiModeManager.MODE_NIGHT_NO, applied());
    }
}
