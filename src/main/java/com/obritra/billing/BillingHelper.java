package com.obritra.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AccessGated;
import unnamed.BillingConnection;
import unnamed.FlatBufferRoot;
import unnamed.MainHandler;
import unnamed.RestorePurchasesDialogFragment;
import unnamed.SetupResult;
import unnamed.SpecBuilderC;

/**
 * Holds the billing client and the premium state read from the engine, and tells the registered
 * AccessGated objects when that state changes. No purchase is granted here: whether premium is
 * active is the engine's answer (NativePremiumAccessManager).
 */
public final class BillingHelper {
    public static final BillingHelper INSTANCE = new BillingHelper();

    public final ArrayList<AccessGated> listeners = new ArrayList<>();
    /**
     * The Play billing connection; null while billing is not set up.
     */
    public BillingConnection billingClient;
    /**
     * The billing screen state, read from the engine on first use and dropped when it changes.
     */
    public FlatBufferRoot billingUiState;
    public SpecBuilderC premiumStatus;

    /**
     * Restore requests: lastUpdateTime counts them and gives each its id; pendingRequestId is the
     * one running (0 none); lastRequestId and lastResultCode the last one answered (1 restored,
     * 2 nothing to restore, 3 the store could not be reached).
     */
    public long lastUpdateTime;
    public long pendingRequestId;
    public long lastRequestId;
    public int lastResultCode;

    public final void addListener(AccessGated listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(AccessGated listener) {
        listeners.remove(listener);
    }

    /**
     * The cached UI state is dropped so the next reader fetches it again, then every listener is
     * told. A listener may remove itself while being told.
     */
    public final void onBillingStateChanged() {
        billingUiState = null;
        for (AccessGated listener : new ArrayList<>(listeners)) {
            listener.onBillingStateChanged();
        }
    }

    /**
     * Has the engine read the store's products and purchases again. Reason 3 is a restore that the
     * user asked for: once the refresh is in, the pending request is answered from the premium state
     * (restored when a purchase is active, else nothing to restore), or fails when the store
     * cannot be reached, and the listeners are told.
     */
    public final void refreshSnapshot(int reason) {
        NativePremiumAccessManager.refreshProductsAndSnapshot();
        if (reason == 3) {
            MainHandler.handler.post(() -> {
                long requestId = pendingRequestId;
                if (requestId == 0) {
                    return;
                }
                BillingConnection client = billingClient;
                int result = client == null || !(client.connected || client.connect()) ? 3
                        : NativePremiumAccessManager.isProActive() ? 1 : 2;
                pendingRequestId = 0;
                lastRequestId = requestId;
                lastResultCode = result;
                for (AccessGated listener : new ArrayList<>(listeners)) {
                    if (listener instanceof RestorePurchasesDialogFragment) {
                        ((RestorePurchasesDialogFragment) listener).onRestoreResult(requestId, result);
                    }
                }
                onBillingStateChanged();
            });
        }
    }

    /**
     * A purchase could not start because the billing client is missing or could not connect: the
     * engine hears that the client is disconnected. Nothing is bought.
     */
    public static void handleResponseCode(BillingConnection client) {
        if (client == null || !client.connected) {
            NativePremiumAccessManager.notifyClientDisconnected();
        }
    }

    /**
     * Opens the subscription screen; source names the feature or place that led there.
     */
    public static void launchBillingActivity(Context context, String source) {
        Intent intent = new Intent(context, BillingActivity.class);
        if (source != null) {
            intent.putExtra("source", source);
        }
        context.startActivity(intent);
    }

    /**
     * The name of the billing response code of a setup outcome, e.g. 0 gives "OK" and 3
     * "BILLING_UNAVAILABLE".
     */
    public static String responseCodeToString(SetupResult outcome) {
        switch (outcome.responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "UNKNOWN(" + outcome.responseCode + ")";
        }
    }
}
