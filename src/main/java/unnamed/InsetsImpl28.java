/*
 * Adds nothing to InsetsImplBase; the constructor passes both arguments straight up.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 28. */
public class InsetsImpl28 extends InsetsImplBase {
    public InsetsImpl28(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
