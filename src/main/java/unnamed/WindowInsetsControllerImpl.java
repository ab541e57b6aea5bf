/*
 * Maps light-bar and swipe settings onto the platform WindowInsetsController held by the base
 * class.
 */
package unnamed;

import android.view.Window;

public final class WindowInsetsControllerImpl extends InsetsControllerApi30 {

  public WindowInsetsControllerImpl(final Window window, final KeyboardController holder) {
    super(window, holder);
  }

  @Override
  public final boolean isLightStatusBars() {
    // 8 is the platform flag for light status bars.
    return (insetsController.getSystemBarsAppearance() & 8) != 0;
  }

  @Override
  public final void setLightNavigationBars(final boolean value) {
    // The mask limits the change to the light navigation bar flag, 16, leaving other appearance
    // flags as they are.
    insetsController.setSystemBarsAppearance(value ? 16 : 0, 16);
  }

  @Override
  public final void setLightStatusBars(final boolean value) {
    insetsController.setSystemBarsAppearance(value ? 8 : 0, 8);
  }

  @Override
  public final void setSwipeBehavior() {
    // 2 is the platform behavior that shows the system bars briefly when the user swipes.
    insetsController.setSystemBarsBehavior(2);
  }
}
