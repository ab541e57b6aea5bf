/*
 * Robolectric test that opens the billing screen with a "source" extra, drains the main looper and
 * checks the shown offers, the default selection, an unpaid purchase, the all-features link and
 * the Retry button. The state it checks sits in shared singletons (BillingHelper.INSTANCE,
 * NativePremiumAccessManager), so each step builds on the one before.
 */
package com.obritra.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BillingConnection;
import unnamed.OfferItem;

/** Job 11: the billing screen runs through the store connection that the app starts; a purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    @Test
    public void aPremiumGateOpensTheOffersAndAPurchaseEndsUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class).putExtra("source", "pdf_import");
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        // Runs the work posted to the main looper; without it the visibility and offer checks
        // would see the screen before that work ran.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.contentContainer.getVisibility());
        assertEquals(View.GONE, activity.errorContainer.getVisibility());
        assertEquals(3, activity.offersAdapter.getItemCount());
        // The first offer in the list starts out selected, so a purchase click with no choice made
        // acts on it.
        assertEquals(activity.offersAdapter.getCurrentList().get(0), activity.offersAdapter.selectedOffer);

        activity.purchaseButton.performClick();
        // Lets the purchase outcome posted to the looper reach the helper before the premium state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativePremiumAccessManager.isProActive());
        assertNull(BillingHelper.INSTANCE.premiumStatus.activeOption);
        // No offer may be flagged active after the unpaid purchase.
        for (Object offer : activity.offersAdapter.getCurrentList()) {
            assertFalse(((OfferItem) offer).active);
        }

        // The "all features" link opens the app's website.
        activity.findViewById(org.picquantmedia.grafika.R.id.label_pro_benefit_all_features).performClick();
        assertEquals(unnamed.SocialLinkListener.WEBSITE, shadowOf(activity).getNextStartedActivity().getDataString());

        // A dropped connection: Retry connects to the store again.
        BillingConnection client = BillingHelper.INSTANCE.billingClient;
        // Setting the flag by hand marks the connection as dropped. The assert follows the click
        // with no looper idle, so Retry must reconnect within the click itself.
        client.connected = false;
        activity.retryButton.performClick();
        assertTrue(client.connected);
    }
}
