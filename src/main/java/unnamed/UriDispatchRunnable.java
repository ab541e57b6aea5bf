/*
 * Captures an id, uri, flag and extras so they can be delivered later, on whichever thread runs
 * this, to onRelationshipValidationResult of the binder's callback.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class UriDispatchRunnable implements Runnable {
    public final CallbackBinder binder;
    public final boolean flag;
    public final Bundle extras;
    public final Uri uri;
    public final int id;

    public UriDispatchRunnable(CallbackBinder binder, int id, Uri uri, boolean flag, Bundle extras) {
        this.binder = binder;
        this.id = id;
        this.uri = uri;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The callback is read from the binder when this runs, not when it is constructed.
        binder.callback.onRelationshipValidationResult(id, uri, flag, extras);
    }
}
