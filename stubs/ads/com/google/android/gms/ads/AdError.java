/*
 * Stand-in for the Google Mobile Ads SDK's error: see MobileAds. Only its type is used here.
 */
package com.google.android.gms.ads;

public class AdError {
}
