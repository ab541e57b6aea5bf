/*
 * Gives navigation bars a light appearance in the same flag-based way the base class uses for
 * status bars.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * From API 26 navigation bars can be light as well.
 */
public class InsetsControllerApi26 extends InsetsControllerBase {
    public InsetsControllerApi26(Window window, KeyboardController keyboard) {
        super(window, keyboard);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        if (light) {
            // A light bar only shows when the window draws the bar background itself, so
            // translucency is cleared and background drawing is turned on before the light flag.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            // Turning it off drops only the light flag; the window flags set earlier stay as they
            // are.
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
