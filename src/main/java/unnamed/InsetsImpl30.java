package unnamed;

import android.view.WindowInsets;

/** Platform-backed insets from API 30. */
public class InsetsImpl30 extends InsetsImpl29 {
    /** Insets that were all consumed. */
    public static final InsetsCompat CONSUMED = new InsetsCompat(WindowInsets.CONSUMED);

    public InsetsImpl30(InsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
