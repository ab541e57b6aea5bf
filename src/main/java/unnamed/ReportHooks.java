/*
 * Hooks a reporting component implements. Some build strings for error details, event messages,
 * action labels, device labels and app versions from a Context plus a view or activity. Others
 * receive stack traces, touch events, range changes and views to capture.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ReportHooks {
    void attachStackTrace(final StackTraceElement[] stackTrace);

    String formatErrorDetails(final Context context, final String message, final View view, final Activity activity);

    String formatEventMessage(final Context context, final String message, final View view);

    String getDeviceLabel(final Context context);

    void onTouchEvent(final MotionEvent event);

    void onRangeChanged(final int start, final int end, final int count);

    void captureScreenshot(final View view);

    String formatActionLabel(final Context context, final View view, final Activity activity);

    String getAppVersionLabel(final Context context);
}
