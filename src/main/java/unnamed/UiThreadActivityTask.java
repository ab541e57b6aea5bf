/*
 * On creation, posts an ActivityUiRunnable to the activity's UI thread carrying the stored event
 * name, screen name and parameters, then lets the base class finish onCreate.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public final class UiThreadActivityTask extends ByteWriter {

    public final Activity activity;

    public final String eventName;

    public final String screenName;

    public final HashMap params;

    public UiThreadActivityTask(StartStopState startStopState, TaskExecutor executor, Activity activity, String eventName, String screenName, HashMap params) {
        super(executor);
        this.activity = activity;
        this.eventName = eventName;
        this.screenName = screenName;
        this.params = params;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Activity activity = this.activity;
        // runOnUiThread runs the task at once when already on the UI thread, so it can finish
        // before super.onCreate; otherwise it is queued and runs later.
        activity.runOnUiThread(new ActivityUiRunnable(activity, this.eventName, this.screenName, this.params, 6, false));
        super.onCreate(savedInstanceState);
    }
}
