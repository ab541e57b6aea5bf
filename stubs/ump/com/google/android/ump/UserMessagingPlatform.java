/*
 * Stand-in for Google's User Messaging Platform (consent) client, which no registry here serves.
 * There is no consent server to ask: consent information stays unknown and ads are not requested.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** No consent form can be loaded: the listener hears so on the main thread. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onDismissed) {
        new Handler(Looper.getMainLooper()).post(
                () -> onDismissed.onConsentFormDismissed(new FormError(FormError.INTERNET_ERROR, "No consent server")));
    }

    /** No privacy options form can be loaded either: the listener hears so on the main thread. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onDismissed) {
        new Handler(Looper.getMainLooper()).post(
                () -> onDismissed.onConsentFormDismissed(new FormError(FormError.INTERNET_ERROR, "No consent server")));
    }
}
