package com.obritra.billing;

import android.content.Context;
import android.util.Log;

import com.obritra.billing.store.PlayStoreConnection;

import unnamed.BillingService;
import unnamed.SetupResult;
import unnamed.SpecBuilderC;

/**
 * Sets up billing when the app starts: creates the store connection that BillingHelper holds and
 * turns the store's answers (its products, and the option that this user owns) into the premium
 * status that the billing screen reads. Whether premium is active stays the engine's answer.
 */
public final class BillingManager implements PlayStoreConnection.Listener, BillingService.SetupListener {
    public static final BillingManager instance = new BillingManager();

    public void init(Context context) {
        BillingHelper helper = BillingHelper.INSTANCE;
        if (helper.billingClient == null) {
            helper.billingClient = new PlayStoreConnection(this, this);
        }
        helper.billingClient.connect();
    }

    /** A finished setup with response 0 (OK) tells the engine that the client is connected. */
    @Override
    public void onSetupFinished(SetupResult result) {
        if (result.responseCode == 0) {
            NativePremiumAccessManager.notifyClientConnected();
        }
    }

    @Override
    public void onProductsAndPurchases(PlayStoreConnection store) {
        SpecBuilderC status = new SpecBuilderC();
        status.subscriptionProduct = store.subscriptionProduct;
        status.subscriptionOptions.addAll(store.subscriptionOptions);
        status.inAppProduct = store.inAppProduct;
        status.inAppOptions.addAll(store.inAppOptions);
        status.activeOption = store.ownedOption;
        BillingHelper helper = BillingHelper.INSTANCE;
        helper.premiumStatus = status;
        helper.onBillingStateChanged();
    }

    /** The store answered a purchase: its purchases are read again, so the screen shows what is owned. */
    @Override
    public void onPurchaseFinished(int responseCode) {
        SetupResult result = new SetupResult();
        result.responseCode = responseCode;
        Log.i("BillingManager", "Purchase finished: " + BillingHelper.responseCodeToString(result));
        onProductsAndPurchases((PlayStoreConnection) BillingHelper.INSTANCE.billingClient);
    }
}
