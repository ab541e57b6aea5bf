package unnamed;

import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * What comes after an interstitial (PremiumInterstitial.showInterstitial): once the ad is closed,
 * or could not be shown, the time is noted for the five-minute gap and the waiting action runs.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final Runnable next;

    public AdDismissCallback(Runnable next) {
        this.next = next;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        PremiumInterstitial.lastShownMillis = SystemClock.uptimeMillis();
        next.run();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        next.run();
    }
}
