/*
 * Adds nothing to InsetsImpl28; the constructor only forwards its arguments upward.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 29. */
public class InsetsImpl29 extends InsetsImpl28 {
    public InsetsImpl29(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
