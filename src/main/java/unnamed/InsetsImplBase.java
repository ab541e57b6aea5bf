/*
 * Adds nothing to WrappedInsets and forms the root of the API-level insets classes.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets below API 28. */
public class InsetsImplBase extends WrappedInsets {
    public InsetsImplBase(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
