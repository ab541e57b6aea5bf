package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintChangeReceiver extends BroadcastReceiver {
    public static final String TAG = EventPayload2.createTag("ConstraintProxy");

    @Override
    public final void onReceive(Context context, Intent intent) {
        EventPayload2.get().log(TAG, String.format("onReceive : %s", intent), new Throwable[0]);
        String commandTag = CommandHandler.LOG_TAG;
        Intent constraintsIntent = new Intent(context, SystemAlarmService.class);
        constraintsIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(constraintsIntent);
    }


}
