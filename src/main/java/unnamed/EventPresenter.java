/*
 * Single-method contract that shows the given EventParams on an activity.
 */
package unnamed;

import android.app.Activity;

public interface EventPresenter {
    void show(Activity activity, EventParams params);
}
