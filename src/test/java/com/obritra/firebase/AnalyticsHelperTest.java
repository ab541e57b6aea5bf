/*
 * Calls AnalyticsHelper's logging methods with event codes -1 through 16, an unknown parameter key
 * 99, an empty value, a null parameter, null arrays, and key and value arrays of different lengths
 * (three keys, two values). Apart from checking that GrafikaApplication.instance exists, nothing
 * is asserted: the case passes as long as no call throws.
 */
package com.obritra.firebase;

import static org.junit.Assert.assertNotNull;

import com.obritra.app.GrafikaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnalyticsParam;

/** Job 11: analytics events are sent or dropped without crashing (Firebase runs with placeholder values). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    @Test
    public void knownAndUnknownEventsAndParametersDoNotCrashWithoutFirebase() {
        assertNotNull(GrafikaApplication.instance);
        for (int code = -1; code <= 16; code++) {
            AnalyticsHelper.logEvent(code, AnalyticsParam.of(AnalyticsHelper.SOURCE, "test"),
                    AnalyticsParam.of(99, "unknown"), AnalyticsParam.of(AnalyticsHelper.DESTINATION, ""), null);
        }
        AnalyticsHelper.logEvent(1);
        AnalyticsHelper.logNativeEvent(9, new int[] {AnalyticsHelper.SOURCE, AnalyticsHelper.FORMAT, 0}, new String[] {"a", "png"});
        AnalyticsHelper.logNativeEvent(10, null, null);
        AnalyticsHelper.logExportFailed("gallery");
    }
}
