/*
 * Stand-in for Google's User Messaging Platform (consent) client: see UserMessagingPlatform.
 */
package com.google.android.ump;

public class FormError {
    public static final int INTERNET_ERROR = 2;

    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
