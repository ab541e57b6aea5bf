package com.obritra.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: with no store to reach, pro stays locked and the billing screen says there is no connection. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    @Test
    public void proStaysLockedAndTheScreenShowsNoConnection() {
        assertFalse(NativePremiumAccessManager.isProActive());
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        assertEquals(View.GONE, activity.contentContainer.getVisibility());
        assertEquals(activity.getString(R.string.no_connection), activity.errorLabel.getText().toString());
        assertEquals(View.GONE, activity.retryButton.getVisibility());
    }
}
