/*
 * Reports the outcome of a content import once it arrives. It shows how many items came in,
 * restarts the app at its launch screen and closes the importing activity, unless that activity is
 * already destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import org.picquantmedia.grafika.R;

/**
 * kind 23: the shared projects were imported; the count is told, the app's start screen opens
 * and the importer closes.
 */
public final class ImportResultCallback implements ValueReceiver {
    public final int kind;
    public final Activity activity;

    public ImportResultCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // The result can arrive after the activity is gone, and a toast or a new activity must not
        // be started from a destroyed one.
        if (activity.isDestroyed()) {
            return;
        }
        // Only itemCount is shown; colorCount and fontCount are not used here.
        int count = ((ImportResult) value).itemCount;
        // The count goes in twice: once to pick the plural form and once as the format argument,
        // so 1 gives the singular text.
        Toast.makeText(activity, activity.getResources().getQuantityString(R.plurals.imported_n_items, count, count),
                Toast.LENGTH_LONG).show();
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // getLaunchIntentForPackage can return null; then nothing starts, but the activity still
        // finishes.
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
        activity.finish();
    }
}
