package unnamed;

/**
 * Something whose content depends on the premium state; BillingHelper tells it when the billing
 * state changes.
 */
public interface AccessGated {
    void onBillingStateChanged();
}
