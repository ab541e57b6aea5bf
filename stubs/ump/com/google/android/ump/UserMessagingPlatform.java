/*
 * Stand-in for Google's User Messaging Platform (consent) client, which no registry here serves.
 * There is no consent server to ask: consent information stays unknown and ads are not requested.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }
}
