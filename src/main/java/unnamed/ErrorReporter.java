package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Receives the outcome of a network request: the url, the response code, the failure if any, the
 * response body and its headers. Its static methods log errors that the callers catch and go on
 * from.
 */
public interface ErrorReporter {
    String TAG = "ErrorReporter";

    void report(String url, int code, Throwable error, byte[] body, Map headers);

    static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    static void report(String message) {
        Log.e(TAG, message);
    }

    static void log(String message) {
        Log.w(TAG, message);
    }
}
