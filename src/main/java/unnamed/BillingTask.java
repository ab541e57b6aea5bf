/*
 * Carries one purchase request, the offer and the activity to start it from, so that execute can
 * start the store's purchase flow once a billing connection is passed in.
 */
package unnamed;

import android.app.Activity;

import com.obritra.billing.BillingHelper;

/** A purchase request for one offer, run on a connected billing client. */
public final class BillingTask {
    public final int kind;
    public final BillingHelper helper;
    public final OfferItem offer;
    public final Activity activity;

    public BillingTask(int kind, BillingHelper helper, OfferItem offer, Activity activity) {
        this.kind = kind;
        this.helper = helper;
        this.offer = offer;
        this.activity = activity;
    }

    public void execute(BillingConnection client) {
        client.launchPurchase(this.activity, this.offer);
    }
}
