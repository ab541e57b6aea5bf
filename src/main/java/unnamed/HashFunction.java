package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Shares a crash report as plain text through the system chooser. */
public final class HashFunction {
    public static void shareReport(Activity activity, String report) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, report);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
