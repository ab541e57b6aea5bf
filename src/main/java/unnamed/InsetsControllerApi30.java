/*
 * Drives the system bars through the platform WindowInsetsController, which is taken once from the
 * window. Show, hide and swipe behavior map straight to its calls for all system bar types. Each
 * light setter writes both the old decor-view flag and the controller's appearance bit, so both
 * mechanisms agree.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * From API 30 the window's WindowInsetsController does the work. The light appearance is also
 * mirrored in the old system UI flags, which some API 30 to 34 devices still read.
 */
public class InsetsControllerApi30 extends InsetsControllerImpl {
    public final Window window;
    public final KeyboardController keyboard;
    /**
     * Fetched once in the constructor and reused by every call.
     */
    public final WindowInsetsController insetsController;

    public InsetsControllerApi30(Window window, KeyboardController keyboard) {
        this.window = window;
        this.keyboard = keyboard;
        this.insetsController = window.getInsetsController();
    }

    private void setSystemUiFlag(int flag, boolean set) {
        View decorView = this.window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // Sets or clears only the given bit and keeps the others. For example, visibility 0b1010
        // with flag 0b0010 cleared gives 0b1000.
        decorView.setSystemUiVisibility(set ? visibility | flag : visibility & ~flag);
    }

    @Override
    public boolean isLightStatusBars() {
        // A zero-mask call first makes the controller report its current appearance.
        this.insetsController.setSystemBarsAppearance(0, 0);
        // Only the light status bit of the appearance is tested; other appearance bits do not
        // affect the result.
        return (this.insetsController.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        // The mask limits the change to the light status bit, so a value of 0 clears it and leaves
        // the navigation bar appearance untouched.
        this.insetsController.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        // As with status bars, the mask confines the change to the navigation bar bit.
        this.insetsController.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Override
    public final void showSystemBars() {
        this.insetsController.show(WindowInsets.Type.systemBars());
    }

    @Override
    public final void hideSystemBars() {
        this.insetsController.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void setSwipeBehavior() {
        // Hidden bars come back briefly on an edge swipe and then hide again on their own.
        this.insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
