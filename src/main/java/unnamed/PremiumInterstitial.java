/*
 * Gates full-screen interstitial ads around app actions, always ending by running the caller's
 * Runnable, either straight away or through AdDismissCallback after the ad shows.
 * showEditorIfFirstOpen lets the first editor open pass without an ad, then routes later ones
 * through showInterstitial. That method skips the ad for premium users, within five minutes of
 * lastShownMillis, or within a day of the stored first open. The static interstitialAd, the
 * isAdVisible flag and the dismiss task are shared by every caller.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PremiumInterstitial {
    public static final AdTask dismissTask;
    public static InterstitialAd interstitialAd;
    public static final AtomicBoolean isAdVisible;
    /** Set by the first ads start (StartupTask 6), so that the ads SDK is set up once. */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    public static long lastShownMillis;

    public static void showEditorIfFirstOpen(FragmentActivity activity, Runnable runnable) {
        AppPreferences prefs = AppPreferences.instance;
        prefs.getClass();
        boolean bl = false;
        boolean bl2 = false;
        // A value stored under this key with another type throws ClassCastException; the entry is
        // removed and the flag is treated as false.
        try {
            SharedPreferences sharedPreferences = prefs.preferences;
            if (sharedPreferences != null) {
                bl2 = sharedPreferences.getBoolean("img.editor.opened", bl2);
            }
            bl = bl2;
        }
        catch (ClassCastException classCastException) {
            prefs.preferences.edit().remove("img.editor.opened").apply();
        }
        // On the first call the flag is stored and no ad is tried; if preferences are missing it
        // is never stored, so every call takes this branch.
        if (bl) {
            PremiumInterstitial.showInterstitial(activity, runnable);
        } else {
            SharedPreferences sharedPreferences = prefs.preferences;
            if (sharedPreferences != null) {
                sharedPreferences.edit().putBoolean("img.editor.opened", true).apply();
            }
            runnable.run();
        }
    }

    static {
        isAdVisible = new AtomicBoolean(false);
        dismissTask = new AdTask(3);
    }

    /**
     * Does nothing unless isAdVisible is set; otherwise it runs the dismiss task at once, cancels
     * any queued copy, and queues StartupTask 5 to run after 1,800,000 ms, thirty minutes.
     */
    public static void rescheduleDismiss() {
        if (isAdVisible.get()) {
            dismissTask.run();
            Handler handler = MainHandler.handler;
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(new StartupTask(5), 1800000L);
        }
    }

    public static void showInterstitial(Activity activity, Runnable runnable) {
        BillingHelper.INSTANCE.getClass();
        // The gap is measured on uptimeMillis, which ignores wall-clock changes; 300,000 ms is
        // five minutes.
        if (!NativePremiumAccessManager.isProActive() && SystemClock.uptimeMillis() - lastShownMillis > 300000L) {
            long l = 86400000L;
            long l2 = System.currentTimeMillis();
            AppPreferences prefs = AppPreferences.instance;
            prefs.getClass();
            long l3 = 0L;
            try {
                SharedPreferences sharedPreferences = prefs.preferences;
                if (sharedPreferences != null) {
                    l3 = sharedPreferences.getLong("first.open", 0L);
                }
            }
            catch (ClassCastException classCastException) {
                prefs.preferences.edit().remove("first.open").apply();
            }
            // 86,400,000 ms is one day; a missing first.open reads as 0, so the gap is huge and
            // passes, while a first open one hour ago blocks the ad.
            if (l2 - l3 > l) {
                // The callback is attached after show, and without a loaded ad or with isAdVisible
                // unset the Runnable runs directly.
                if (interstitialAd != null && isAdVisible.get()) {
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new AdDismissCallback(runnable));
                } else {
                    runnable.run();
                }
            } else {
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }
}
