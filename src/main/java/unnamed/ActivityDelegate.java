package unnamed;

import android.app.Activity;

/** Holds an activity and the state its close button moves it to. */
public class ActivityDelegate {
    public int state;
    public Activity activity;
}
