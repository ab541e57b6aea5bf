/*
 * Callbacks for purchase changes, failures and restores, each carrying a connected flag.
 */
package unnamed;

public interface PurchaseListener {
    void onPurchaseChanged(Purchase item, boolean connected, int errorCode);

    void onPurchaseFailed(PurchaseOrigin origin, Purchase item, boolean connected);

    void onPurchaseRestored(Purchase item, boolean connected);
}
