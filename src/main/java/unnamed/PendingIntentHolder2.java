/*
 * Wraps a single PendingIntent in a final field set once at construction.
 */
package unnamed;

import android.app.PendingIntent;

/** Holds a PendingIntent. */
public final class PendingIntentHolder2 {
    public final PendingIntent pendingIntent;

    public PendingIntentHolder2(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
