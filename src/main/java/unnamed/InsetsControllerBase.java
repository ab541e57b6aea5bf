/*
 * Controls the bars by reading the decor view's visibility bits and writing them back with one bit
 * pattern set or cleared, so flags set elsewhere survive. Window flags are changed only where a
 * setting needs them. The two public helpers are reused by subclasses such as
 * InsetsControllerApi26.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Controls the system bars through the decor view's system UI flags, for API levels below 26.
 */
public class InsetsControllerBase extends InsetsControllerImpl {
    public final Window window;
    public final KeyboardController keyboard;

    public InsetsControllerBase(Window window, KeyboardController keyboard) {
        this.window = window;
        this.keyboard = keyboard;
    }

    /**
     * ORs the bits in, so several flags can be given as one mask.
     */
    public final void setSystemUiFlag(int flag) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
    }

    /**
     * ANDs with the complement, which clears only the given bits.
     */
    public final void unsetSystemUiFlag(int flag) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        if (light) {
            // A light status bar needs an opaque bar drawn by the window, so translucency is
            // cleared and background drawing is enabled before the light flag is set.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Turning it off leaves the window flags as they are.
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Navigation bars have no light appearance before API 26. */
    @Override
    public void setLightNavigationBars(boolean light) {
    }

    @Override
    public boolean isLightStatusBars() {
        // Reads the flag back from the decor view, so the answer reflects whatever last changed
        // it.
        return (this.window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Override
    public void showSystemBars() {
        // Clears the fullscreen and hide-navigation bits in one call. It also drops the
        // window-level fullscreen flag, which would otherwise keep the status bar hidden.
        unsetSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void hideSystemBars() {
        // Sets both bits in one call but leaves the window flags untouched.
        setSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void setSwipeBehavior() {
        // Plain immersive mode is cleared first so that only the sticky mode stays on; in sticky
        // mode, bars swiped in hide again by themselves.
        unsetSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE);
        setSystemUiFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
