/*
 * Adds nothing to InsetsImpl34, and so shares its CONSUMED insets.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 35. */
public class InsetsImpl35 extends InsetsImpl34 {
    public InsetsImpl35(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
