/*
 * Declares the calls an ad adapter service exposes as an Android binder interface: lifecycle
 * control, loading each ad format, showing loaded ads, and reading holders, mappers and versions.
 * Each load call takes a ClientIdentity plus either a ProgressListener or an AdRequestOptions. The
 * show calls identify their target only by a ClientIdentity. Implementations must also supply
 * asBinder from IInterface.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * None of the methods declares RemoteException or any other checked exception, so implementations
 * cannot throw one from them.
 */
public interface AdServiceInterface extends IInterface {
    /**
     * The list parameter is a raw ArrayList, so its element type is not checked at compile time.
     */
    void collectSignals(ClientIdentity clientIdentity, AdSignalsRequest adSignalsRequest, ArrayList arrayList);

    void destroy();

    void destroyBanner(ClientIdentity clientIdentity);

    void dismissBanner(ClientIdentity clientIdentity);

    Version getAdapterVersion();

    ClientIdentity getClientIdentity();

    InterstitialAdHolder getInterstitialHolder();

    NativeAdHolder getNativeAdHolder();

    UnifiedNativeAdMapper getNativeAdMapper();

    IPlaybackController getPlaybackController();

    RewardedAdHolder getRewardedHolder();

    Version getSdkVersion();

    boolean isInitialized();

    boolean isReady();

    /**
     * Has the same parameter shape as loadNativeAdvanced: an ExtrasBundle, an EventPayload, two
     * strings and a listener.
     */
    void loadAppOpenAd(ClientIdentity clientIdentity, ExtrasBundle extrasBundle, EventPayload eventPayload, String str, String str2, ProgressListener progressListener);

    void loadBannerAd(ClientIdentity clientIdentity, EventPayload eventPayload, String str, ProgressListener progressListener);

    void loadBannerSizes(ClientIdentity clientIdentity, AdRequestOptions adRequestOptions, List list);

    void loadInterstitialAd(ClientIdentity clientIdentity, EventPayload eventPayload, AdRequestOptions adRequestOptions, String str);

    void loadNativeAd(ClientIdentity clientIdentity, EventPayload eventPayload, String str, ProgressListener progressListener);

    void loadNativeAdWithOptions(ClientIdentity clientIdentity, EventPayload eventPayload, String str, String str2, ProgressListener progressListener, ColorOptions colorOptions, ArrayList arrayList);

    void loadNativeAdvanced(ClientIdentity clientIdentity, ExtrasBundle extrasBundle, EventPayload eventPayload, String str, String str2, ProgressListener progressListener);

    void loadRewardedAd(ClientIdentity clientIdentity, EventPayload eventPayload, String str, String str2, ProgressListener progressListener);

    void loadRewardedInterstitial(ClientIdentity clientIdentity, EventPayload eventPayload, String str, ProgressListener progressListener);

    void onPause();

    void onResume();

    void setMuted(boolean z);

    void showInterstitial(ClientIdentity clientIdentity);

    void showRewarded(ClientIdentity clientIdentity);

    void start();

    void stop();

    void trackEvent(String str, EventPayload eventPayload);
}
