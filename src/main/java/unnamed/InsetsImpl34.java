package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 34. */
public class InsetsImpl34 extends InsetsImpl31 {
    /** Insets that were all consumed. */
    public static final InsetsCompat CONSUMED = new InsetsCompat(WindowInsets.CONSUMED);

    public InsetsImpl34(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
