/*
 * Stand-in for Google's User Messaging Platform (consent) client: see UserMessagingPlatform.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
