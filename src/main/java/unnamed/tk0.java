/*
 * Holds an int a, a helper object c and an owner b, set by one of two constructors. The
 * layout-manager form stores a new Rect and marks a as unrecorded with Integer.MIN_VALUE. The
 * FontProvider form stores a TextMeasurer and starts a at 0. Subclasses supply the abstract
 * measurements.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class tk0 {
  public int a;
  public final Object c;
  public final Object b;

  public tk0(androidx.recyclerview.widget.a layoutManager) {
    a = Integer.MIN_VALUE;
    c = new Rect();
    this.b = layoutManager;
  }

  public tk0(FontProvider provider) {
    a = 0;
    c = new TextMeasurer();
    this.b = provider;
  }

  /**
   * Orientations 0 and 1 each yield a LinearOrientationHelper; any other value goes to
   * ApiCompatHelper.throwIllegalArgument.
   */
  public static tk0 a(androidx.recyclerview.widget.a layoutManager, int orientation) {
    switch (orientation) {
      case 0:
        return new LinearOrientationHelper(layoutManager, 0);
      case 1:
        return new LinearOrientationHelper(layoutManager, 1);
    }
    ApiCompatHelper.throwIllegalArgument("invalid orientation");
    return null;
  }

  public abstract int b(View view);

  public abstract int c(View view);

  public abstract int d(View view);

  public abstract int e(View view);

  public abstract int f();

  public abstract int g();

  public abstract int h();

  public abstract int i();

  public abstract int j();

  public abstract int k();

  public abstract int l();

  // Integer.MIN_VALUE means that no value has been recorded yet.
  public int m() {
    // Otherwise the result is l() minus a; for example, l() = 500 and a = 420 give 80.
    if (Integer.MIN_VALUE == a) {
      return 0;
    }
    return l() - a;
  }

  public abstract int n(View view);

  public abstract int o(View view);

  public abstract void p(int amount);
}
