package unnamed;

import com.obritra.billing.NativePremiumAccessManager;

import java.util.ArrayList;

/**
 * The premium status BillingHelper holds for the billing screen: the engine's status table, the
 * store's subscription and in-app products with their purchase options, and the option that is
 * bought now (null when none is).
 */
public final class SpecBuilderC {
    public FlatBufferRoot status;
    public ProductInfo subscriptionProduct;
    public ArrayList<SubscriptionOption> subscriptionOptions = new ArrayList<>();
    public ProductInfo inAppProduct;
    public ArrayList<InAppOption> inAppOptions = new ArrayList<>();
    public Object activeOption;

    public final boolean isActive(SubscriptionOption option) {
        return option != null && option == activeOption;
    }

    public final boolean hasActivePurchase() {
        return activeOption != null;
    }

    /** The engine's product type of the bought option; only asked when there is one. */
    public final int getActiveProductType() {
        if (activeOption instanceof InAppOption) {
            return NativePremiumAccessManager.getPurchaseOptionProductType(((InAppOption) activeOption).productId, null);
        }
        SubscriptionOption option = (SubscriptionOption) activeOption;
        DurationSummary offer = option.getDurationSummary();
        return NativePremiumAccessManager.getPurchaseOptionProductType(subscriptionProduct.productId, offer != null ? offer.code : null);
    }
}
