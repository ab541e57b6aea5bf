/*
 * Turns any broadcast it is registered for into a start request for WorkManager's
 * SystemAlarmService with the action ACTION_CONSTRAINTS_CHANGED. The received intent is only
 * logged; none of its extras or action are passed on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintChangeReceiver extends BroadcastReceiver {
    public static final String TAG = Logger.tagWithPrefix("ConstraintProxy");

    /**
     * Final, so subclasses can change which broadcasts reach this receiver but not the forwarding
     * itself.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.get().debug(TAG, String.format("onReceive : %s", intent));
        Intent constraintsIntent = new Intent(context, SystemAlarmService.class);
        constraintsIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(constraintsIntent);
    }


}
