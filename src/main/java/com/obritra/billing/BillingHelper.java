package com.obritra.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AccessGated;
import unnamed.BillingConnection;
import unnamed.FlatBufferRoot;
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
}
