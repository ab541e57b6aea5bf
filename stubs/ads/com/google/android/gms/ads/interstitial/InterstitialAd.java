/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad: see MobileAds. No ad can be loaded
 * here, so no instance of it ever exists.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
