package unnamed;

import android.os.Bundle;

/** Carries one Bundle of extras. */
public final class ExtraBundle {
    public final Bundle bundle;

    public ExtraBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
