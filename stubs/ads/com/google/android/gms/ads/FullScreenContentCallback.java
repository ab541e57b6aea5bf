/*
 * Stand-in for the Google Mobile Ads SDK's full screen ad callback: see MobileAds. The app's
 * subclass hears when its ad closes or could not be shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
