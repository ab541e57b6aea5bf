/*
 * Stand-in for the Google Mobile Ads SDK's ad request: see MobileAds. It holds only the request's
 * parameters, which the ad loader sends on.
 */
package com.google.android.gms.ads;

import unnamed.AdRequestData;

public class AdRequest {
    public final AdRequestData parcel = new AdRequestData();
}
