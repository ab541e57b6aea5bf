/*
 * Stand-in for Google's User Messaging Platform (consent) client: see UserMessagingPlatform.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    /** The consent states that the app compares with. */
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int OBTAINED = 3;

        private ConsentStatus() {}
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {}

    public int getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.OBTAINED;
    }

    /** No consent server can be reached: the failure listener hears so on the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(
                () -> onFailure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNET_ERROR, "No consent server")));
    }
}
