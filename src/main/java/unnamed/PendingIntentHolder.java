/*
 * Wraps one PendingIntent, fixed by the constructor and never replaced.
 */
package unnamed;

import android.app.PendingIntent;

/** Holds a PendingIntent. */
public final class PendingIntentHolder {
    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
