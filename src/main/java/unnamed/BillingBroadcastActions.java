/*
 * Pairs billing broadcast action strings with BillingAction constants by passing them to
 * BillingLogger.fromPairs while the interface initializes.
 */
package unnamed;

public interface BillingBroadcastActions {

    int zero = initialZero();

    static int initialZero() {
        return 0;
    }

    // Evaluated once when the interface is initialized.
    boolean initialized = registerActions();

    static boolean registerActions() {
        // The array alternates each action string with its BillingAction constant. The call runs
        // only when reading a field of the interface triggers its initialization.
        BillingLogger.fromPairs(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", BillingAction.PURCHASES_UPDATED_ACTION, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", BillingAction.LOCAL_PURCHASES_UPDATED_ACTION, "com.android.vending.billing.ALTERNATIVE_BILLING", BillingAction.ALTERNATIVE_BILLING_ACTION}, null);
        return true;
    }
}
