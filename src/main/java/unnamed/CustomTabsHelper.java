package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens ad links outside the app, and remembers whether the user is at the device (the screen
 * unlocked) as the ad SDK's receiver reports it.
 */
public final class CustomTabsHelper {
    public boolean userPresent;

    /**
     * The link opens in the app that handles it; the context need not be an activity.
     */
    public static void openUrl(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
