package unnamed;

import android.app.Activity;

/**
 * The connection to the store's billing service that BillingHelper holds once billing is set up.
 * connect makes one attempt and answers whether the service is connected now.
 */
public abstract class BillingConnection {
    public boolean connected;

    public abstract boolean connect();

    /** Starts the store's purchase flow for offer. */
    public abstract void launchPurchase(Activity activity, OfferItem offer);
}
