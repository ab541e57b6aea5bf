/*
 * Runs the start screen menu entry picked by action. Each case launches the import activity, opens
 * a URL taken from string resources through LinkUtils, shows the consent privacy options form, or
 * shows the about dialog.
 */
package unnamed;

import android.content.Intent;

import com.google.android.ump.UserMessagingPlatform;
import com.obritra.importing.ContentImportActivity;
import com.obritra.main.StartActivity;

import org.picquantmedia.grafika.R;

/**
 * An entry of the start screen's "more" menu. action: 0 about, 1 import, 2 privacy policy, 3 terms
 * and conditions, 4 privacy settings (the consent form), 5 subscriptions.
 */
public final class OptionAction implements Runnable {
    public final StartActivity activity;
    public final int action;

    public OptionAction(StartActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        StartActivity activity = this.activity;
        // Action 0, and any value not listed here, reaches the default case and shows the about
        // dialog.
        switch (action) {
            case 1:
                // The import screen is started with the intent action "import.any", and
                // ContentImportActivity decides what that action means.
                activity.startActivity(new Intent(activity, ContentImportActivity.class).setAction("import.any"));
                return;
            case 2:
                LinkUtils.openUrl(activity, activity.getString(R.string.privacy_policy_url));
                return;
            case 3:
                LinkUtils.openUrl(activity, activity.getString(R.string.terms_url));
                return;
            case 4:
                // Nothing follows the form's closing.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, error -> {
                });
                return;
            case 5:
                LinkUtils.openUrl(activity, activity.getString(R.string.subscriptions_url));
                return;
            default:
                // "about" is the tag under which the dialog is added to the support fragment
                // manager.
                new AboutDialogFragment().show(activity.getSupportFragmentManager(), "about");
                return;
        }
    }
}
