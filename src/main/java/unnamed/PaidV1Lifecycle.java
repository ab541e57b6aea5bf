/*
 * Provides one shared lifecycle instance configured with fixed id, creation-time and tag strings.
 * Creation runs under the class lock, so concurrent first calls share a single instance. Only the
 * first caller's Context is used, and later contexts are ignored.
 */
package unnamed;

import android.content.Context;

public final class PaidV1Lifecycle extends PurchaseLifecycle {
    public static PaidV1Lifecycle instance;

    public PaidV1Lifecycle(Context context, String scid, String sct, String tag) {
        super(context, scid, sct, tag);
    }

    public static final PaidV1Lifecycle getInstance(Context context) {
        PaidV1Lifecycle result;
        synchronized (PaidV1Lifecycle.class) {
            if (instance == null) {
                instance = new PaidV1Lifecycle(context, "paidv1_id", "paidv1_creation_time", "PaidV1LifecycleImpl");
            }
            result = instance;
        }
        return result;
    }
}
