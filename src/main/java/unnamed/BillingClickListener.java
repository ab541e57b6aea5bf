package unnamed;

import android.view.View;

import com.obritra.billing.BillingActivity;

/**
 * The billing screen's links, by kind: 0 the close button leaves the screen, 1 the "all features"
 * benefit label opens the app's website.
 */
public final class BillingClickListener implements View.OnClickListener {
    public final BillingActivity activity;
    public final int kind;

    public BillingClickListener(BillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The underlined link: the app's website, where all the features are shown.
                LinkUtils.openUrl(activity, SocialLinkListener.WEBSITE);
                return;
        }
    }
}
