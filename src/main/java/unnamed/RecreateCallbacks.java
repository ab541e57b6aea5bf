/*
 * Tracks one activity by reference and by hashCode across lifecycle callbacks: pausing clears the
 * reference and marks a stop as queued, while starting or destroying blocks the forced stop. A
 * later save-state call can come from an object with the same hash whose token, read through
 * RecreateHelper's reflected fields, matches currentlyRecreatingToken. Then a TaskRunnable3 of
 * kind 2, carrying the activity thread and that token, is posted at the front of the main queue.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being recreated: once it has paused and saves its state without having
 * started or been destroyed, the stop is sent to the activity thread ahead of the relaunch.
 */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Must be set before the save-state callback, or nothing is posted; it is cleared after
     * posting, so the post happens at most once.
     */
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int activityHash;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        // The hash is kept because activity is cleared on pause, and the save-state check must
        // still recognise the same object afterwards.
        this.activityHash = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.stopQueued = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Matched by hash rather than by reference, since activity is already null after the
        // pause.
        if (this.stopQueued && !this.destroyed && !this.started && this.currentlyRecreatingToken != null
                && activity.hashCode() == this.activityHash) {
            // Any reflection failure leaves the state unchanged and posts nothing, including a
            // field that RecreateHelper could not find and left null.
            try {
                Object token = RecreateHelper.tokenField.get(activity);
                if (token == this.currentlyRecreatingToken) {
                    Object thread = RecreateHelper.activityThreadField.get(activity);
                    RecreateHelper.mainHandler.postAtFrontOfQueue(new TaskRunnable3(2, thread, token));
                    this.destroyed = true;
                    this.currentlyRecreatingToken = null;
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }
}
