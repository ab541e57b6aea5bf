package com.obritra.app.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash screen shows the stack trace that the uncaught-exception handler hands it. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerActivityTest {
    @Test
    public void theCrashScreenShowsTheLog() {
        String log = Log.getStackTraceString(new IllegalStateException("boom"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExceptionHandlerActivity.class)
                .putExtra("log", log).putExtra("memory.issue", false);
        ExceptionHandlerActivity activity = Robolectric.buildActivity(ExceptionHandlerActivity.class, intent).setup().get();
        assertEquals(log, ((TextView) activity.findViewById(R.id.label_stacktrace)).getText().toString());
    }
}
