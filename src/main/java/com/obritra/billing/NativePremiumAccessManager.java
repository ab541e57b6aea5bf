package com.obritra.billing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.FlatBufferRoot;
import unnamed.NativeLibrary;

/**
 * Premium access as the native engine keeps it: whether a purchase is active, the billing UI
 * state, and the notices the billing client sends it.
 */
public final class NativePremiumAccessManager {
    static {
        int loaded = NativeLibrary.loadState;
    }

    public static boolean isProActive() {
        return nativeIsProActive();
    }

    public static boolean hasPremiumAccess() {
        return nativeHasPremiumAccess();
    }

    public static boolean isPremium() {
        return nativeHasPremiumAccess();
    }

    public static void notifyClientConnected() {
        nativeNotifyClientConnected();
    }

    public static void notifyClientDisconnected() {
        nativeNotifyClientDisconnected();
    }

    public static void refreshProductsAndSnapshot() {
        nativeRefreshProductsAndSnapshot();
    }

    public static int getPurchaseOptionProductType(String productId, String offerId) {
        return nativeGetPurchaseOptionProductType(productId, offerId);
    }

    /** The billing UI state table, read from the FlatBuffer the engine hands back; null without one. */
    public static FlatBufferRoot getBillingUiState() {
        byte[] bytes = nativeGetBillingUiState();
        if (bytes == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        FlatBufferRoot state = new FlatBufferRoot();
        state.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
        return state;
    }

    private static native boolean nativeIsProActive();

    private static native boolean nativeHasPremiumAccess();

    private static native void nativeNotifyClientConnected();

    private static native void nativeNotifyClientDisconnected();

    private static native void nativeRefreshProductsAndSnapshot();

    private static native int nativeGetPurchaseOptionProductType(String productId, String offerId);

    private static native byte[] nativeGetBillingUiState();
}
