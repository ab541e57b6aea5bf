/*
 * Adds nothing to InsetsImpl30; the constructor only forwards its arguments upward.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 31. */
public class InsetsImpl31 extends InsetsImpl30 {
    public InsetsImpl31(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
