package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's outside links: web pages, and an e-mail to write to the makers. */
public final class LinkUtils {
    /** Opens url in the app that handles it. */
    public static void openUrl(Context context, String url) {
        CustomTabsHelper.openUrl(context, Uri.parse(url));
    }

    /** Starts an e-mail in the user's mail app, with subject when one is given. */
    public static void openLink(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
