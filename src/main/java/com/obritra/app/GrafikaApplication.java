package com.obritra.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Size;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.firebase.FirebaseApp;
import com.obritra.billing.BillingManager;
import com.obritra.data.store.ComponentManager;
import com.obritra.data.store.TextStyleManager;
import com.obritra.editor.color.ColorManager;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.platform.NetworkManager;
import com.obritra.session.SessionManager;
import com.obritra.settings.global.GlobalSettings;

import java.util.HashSet;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.CustomizedExceptionHandler;
import unnamed.LocaleTable;
import unnamed.NetworkTracker;
import unnamed.SettingsListener;
import unnamed.ThemeRecreator;

public class GrafikaApplication
        extends Application
        implements SettingsListener
{
    public static GrafikaApplication instance;

    static {
        // Loaded when the class initialises, before any instance exists.
        System.loadLibrary("toolkit");
    }

    public int themeIndex;
    public int languageIndex;

    public Size screenSize;

    @Override
    public final void onSettingsChanged(GlobalSettings settings) {
        applyTheme();
        applyLanguage();
    }

    @Override
    public final void onSettingsLoaded() {
        applyTheme();
        applyLanguage();
    }

    @Override
    public final void onThemeRefreshed() {}

    /**
     * Applies the stored theme: 0, 1 and 2 are handled. Any other value is recorded but changes
     * nothing. On API 31+ it goes through UiModeManager. Older versions map 0→1, 1→2 and 2→-1 for
     * AppCompatDelegate.setDefaultNightMode.
     */
    public final void applyTheme() {
        int newTheme = GlobalSettings.instance.getUiTheme();
        if (newTheme == this.themeIndex) {
            return;
        }
        // Stored before applying, so an unhandled value is not retried until the setting changes.
        this.themeIndex = newTheme;

        if (Build.VERSION.SDK_INT >= 31) {
            UiModeManager manager = (UiModeManager) getSystemService(UiModeManager.class);
            if (newTheme == 0) {
                manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
            } else if (newTheme == 1) {
                manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
            } else if (newTheme == 2) {
                manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
            }
        } else if (newTheme == 0) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else {
            if (newTheme == 1) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (newTheme == 2) {
                AppCompatDelegate.setDefaultNightMode(-1);
            }
        }
    }

    /**
     * Applies the stored language. A missing LocaleTable entry means following the system locales.
     * The early return skips work when the index is unchanged.
     */
    public final void applyLanguage() {
        int newLanguage = GlobalSettings.instance.getUiLanguage();
        if (newLanguage == this.languageIndex) {
            return;
        }
        this.languageIndex = newLanguage;

        LocaleListCompat localeList;
        Locale locale = (Locale) LocaleTable.locales.get(newLanguage);
        if (locale == null) {
            // No explicit language selected: the empty list follows the system locales
            localeList = LocaleListCompat.getEmptyLocaleList();
        } else {
            localeList = LocaleListCompat.create(locale);
        }

        // API 33+ applies the locales through the system locale service,
        // older versions store them and apply them to the active delegates
        AppCompatDelegate.setApplicationLocales(localeList);
    }

    @Override
    public final void onCreate() {
        // Installed before super.onCreate so failures in the rest of startup reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
        super.onCreate();

        // Ensure explicitly that those values will be different on the first call
        this.themeIndex = -1;
        this.languageIndex = -1;

        this.instance = this;
        // FirebaseInitProvider sets Firebase up before this on a device; where providers are only
        // made on first use, this does it (it returns the existing app otherwise).
        FirebaseApp.initializeApp(this);

        // Obtain system services
        Resources resources = this.getResources();
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Texture size estimate from total memory; the result is not used
        Math.min(16384, 1 << 31 - Integer.numberOfLeadingZeros((int) Math.sqrt(mi.totalMem / 8.0)));

        this.screenSize = new Size(
                resources.getDisplayMetrics().widthPixels,
                resources.getDisplayMetrics().heightPixels
        );

        // Track networks with internet capability (12)
        NetworkManager networkManager = NetworkManager.instance;
        NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkTracker tracker = new NetworkTracker(connectivityManager.getAllNetworks());
        connectivityManager.registerNetworkCallback(request, tracker);
        // Status is 1 when the tracker starts with at least one network, otherwise 2.
        networkManager.setConnectionType(!((HashSet) tracker.networks).isEmpty() ? 1 : 2, false);

        AppPreferences preferences = AppPreferences.instance;
        preferences.preferences = getSharedPreferences("settings", 0);
        // Written only once, on the first launch.
        if (!preferences.preferences.contains("first.open")) {
            preferences.preferences.edit().putLong("first.open", System.currentTimeMillis()).apply();
        }

        // The global settings live in the engine, which tells the listeners once they are loaded
        // and on every change.
        GlobalSettings settings = GlobalSettings.instance;
        settings.bindCallbacks();
        registerActivityLifecycleCallbacks(ThemeRecreator.INSTANCE);
        settings.addListener(ThemeRecreator.INSTANCE);

        ColorManager.INSTANCE.initialize();
        ComponentManager.init();
        TextStyleManager.init(this);

        // The session keeps its token and sync options in the engine.
        SessionManager.instance.init(this);
        BillingManager.instance.init(this);
        RecentImagesManager.INSTANCE.init(this);

        // Applied after the settings are bound; since themeIndex and languageIndex are -1, both
        // always run here.
        applyTheme();
        applyLanguage();
        settings.addListener(this);
    }
}
