/*
 * Robolectric test for the crash screen. It starts the screen with the extras the crash handler
 * sets, checks that the stack trace is shown unchanged, and checks that tapping send starts a
 * chooser whose wrapped share intent's text includes the app version line.
 */
package com.obritra.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The crash screen shows the stack trace that the uncaught-exception handler hands it. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerActivityTest {
    @Test
    public void theCrashScreenShowsTheLog() {
        String log = Log.getStackTraceString(new IllegalStateException("boom"));
        // These are the "log" and "memory.issue" extras that the crash screen reads from its
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionHandlerActivity.class)
                .putExtra("log", log).putExtra("memory.issue", false);
        ExceptionHandlerActivity activity = Robolectric.buildActivity(ExceptionHandlerActivity.class, intent).setup().get();
        assertEquals(log, ((TextView) activity.findViewById(R.id.label_stacktrace)).getText().toString());

        // Send shares a report that names the app's version.
        activity.findViewById(R.id.btn_send_log).performClick();
        // The started activity is a chooser, and the real share intent sits inside it as
        // EXTRA_INTENT.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 1.0 (1)"));
    }
}
