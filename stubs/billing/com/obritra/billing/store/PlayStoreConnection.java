/*
 * Stand-in for Google Play's billing client and the store behind it. The client on Maven Central
 * binds to the Play Store app's billing service, which is not on this machine and is not rebuilt
 * here; this stand-in takes its place. It connects at once, answers the product and purchase
 * queries as a store with no purchase of this user would (the products of its catalogue below,
 * nothing owned), and answers every purchase unpaid: nothing is bought unless a test's own call
 * sets paymentsAccepted.
 */
package com.obritra.billing.store;

import android.app.Activity;

import java.math.BigDecimal;
import java.time.Period;
import java.util.ArrayList;

import unnamed.BillingConnection;
import unnamed.BillingService;
import unnamed.DurationSummary;
import unnamed.InAppOption;
import unnamed.OfferItem;
import unnamed.PriceEntry;
import unnamed.PricingPhase;
import unnamed.ProductInfo;
import unnamed.SetupResult;
import unnamed.SubscriptionOption;

public final class PlayStoreConnection extends BillingConnection {
    /** Response codes of the store: the purchase was paid, or it ended with no payment. */
    public static final int OK = 0, USER_CANCELED = 1;

    /** Whether the store takes a purchase's payment. Only a test's own call sets it. */
    public static boolean paymentsAccepted;

    /** Told when the store answers: after a connection, and when a purchase flow ends. */
    public interface Listener {
        void onProductsAndPurchases(PlayStoreConnection store);

        void onPurchaseFinished(int responseCode);
    }

    public final BillingService service = new BillingService();
    public final Listener listener;
    public final ProductInfo subscriptionProduct = product("grafika_pro");
    public final ProductInfo inAppProduct = product("grafika_pro_lifetime");
    public final ArrayList<SubscriptionOption> subscriptionOptions = new ArrayList<>();
    public final ArrayList<InAppOption> inAppOptions = new ArrayList<>();
    /** The option that this user owns; null while nothing was bought. */
    public Object ownedOption;

    /** The store's catalogue (placeholder products): a monthly and a yearly plan, and a one-time purchase. */
    public PlayStoreConnection(BillingService.SetupListener setupListener, Listener listener) {
        this.service.setupListener = setupListener;
        this.listener = listener;
        subscriptionOptions.add(plan("monthly", "Monthly", phase("4.99", Period.ofMonths(1))));
        subscriptionOptions.add(plan("yearly", "Yearly", phase("0", Period.ofDays(7)), phase("29.99", Period.ofYears(1))));
        InAppOption lifetime = new InAppOption();
        lifetime.productId = inAppProduct.productId;
        lifetime.priceEntry = new PriceEntry();
        lifetime.priceEntry.currencyCode = "USD";
        lifetime.priceEntry.amount = new BigDecimal("59.99");
        lifetime.priceEntry.priceMicros = lifetime.priceEntry.amount.movePointRight(6).longValue();
        lifetime.priceEntry.name = "Lifetime";
        inAppOptions.add(lifetime);
    }

    @Override
    public boolean connect() {
        connected = true;
        SetupResult result = new SetupResult();
        result.responseCode = OK;
        service.setupListener.onSetupFinished(result);
        listener.onProductsAndPurchases(this);
        return true;
    }

    /** The purchase flow of offer: unpaid unless a test accepted payments; then its option is owned. */
    @Override
    public void launchPurchase(Activity activity, OfferItem offer) {
        int responseCode = USER_CANCELED;
        Object option = offer == null ? null : optionOf(offer);
        if (paymentsAccepted && option != null) {
            ownedOption = option;
            responseCode = OK;
        }
        listener.onPurchaseFinished(responseCode);
    }

    private Object optionOf(OfferItem offer) {
        if (!offer.subscription) {
            return inAppProduct.productId.equals(offer.productId) ? inAppOptions.get(0) : null;
        }
        for (SubscriptionOption option : subscriptionOptions) {
            if (option.offer.code.equals(offer.offerId)) {
                return option;
            }
        }
        return null;
    }

    private static ProductInfo product(String id) {
        ProductInfo product = new ProductInfo();
        product.productId = id;
        return product;
    }

    private static SubscriptionOption plan(String offerId, String label, PricingPhase... phases) {
        SubscriptionOption option = new SubscriptionOption();
        option.offer = new DurationSummary();
        option.offer.code = offerId;
        option.offer.label = label;
        option.offer.entries = new ArrayList<>(java.util.Arrays.asList(phases));
        return option;
    }

    private static PricingPhase phase(String price, Period period) {
        PricingPhase phase = new PricingPhase();
        phase.currencyCode = "USD";
        phase.price = new BigDecimal(price);
        phase.priceMicros = phase.price.movePointRight(6).longValue();
        phase.period = period;
        return phase;
    }
}
