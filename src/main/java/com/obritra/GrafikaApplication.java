package com.obritra;

import account.SessionManager;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import assets.AssetStore;

import callbacks.NetworkTracker;

import com.google.android.gms.internal.ads.RO;
import com.obritra.billing.BillingManager;
import com.obritra.project.data.CatalogStore;
import com.obritra.project.data.DataTask;
import com.obritra.project.data.ProjectRepository;
import com.obritra.util.AppHandlers;
import com.obritra.util.LocaleTable;

import compat.LocaleLists;
import compat.LocaleService;
import compat.SerialQueue;
import compat.UiDelegate;

import editor.EditorCache;
import editor.EditorSession;

import fonts.FontLibrary;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

import locale.LocaleSet;
import locale.PlatformLocales;
import locale.SystemLocales;

import logging.Reporter;

import media.RecentImages;

import network.NetworkMonitor;

import overlay.OverlayListener;
import overlay.OverlayManager;

import palette.PaletteLibrary;

import prefs.AppPreferences;

import sync.SyncManager;

import tasks.Task;

import ui.ScreenSize;

import unnamed.CustomizedExceptionHandler;

import work.WorkItem;

public class GrafikaApplication
        extends Application
        implements OverlayListener
{
    public static GrafikaApplication instance;

    static {
        // Loaded when the class initialises, before any instance exists.
        System.loadLibrary("toolkit");
    }

    public int themeIndex;
    public int languageIndex;

    public ScreenSize screenSize;

    @Override
    public final void refreshAppearance() {
        applyTheme();
        applyLanguage();
    }

    @Override
    public final void onSettingsUpdated(OverlayManager manager) {}

    @Override
    public final void onConfigReady() {}

    /**
     * Applies the stored theme: 0, 1 and 2 are handled. Any other value is recorded but changes
     * nothing. On API 31+ it goes through UiModeManager. Older versions map 0→1, 1→2 and 2→-1 for
     * UiDelegate.setNightMode.
     */
    public final void applyTheme() {
        int newTheme = OverlayManager.instance.values.theme;
        if (newTheme == this.themeIndex) {
            return;
        }
        // Stored before applying, so an unhandled value is not retried until the setting changes.
        this.themeIndex = newTheme;

        if (Build.VERSION.SDK_INT >= 31) {
            UiModeManager manager = (UiModeManager) getSystemService(UiModeManager.class);
            if (newTheme == 0) {
                RO.c(manager);
            } else if (newTheme == 1) {
                RO.f(manager);
            } else if (newTheme == 2) {
                RO.g(manager);
            }
        } else if (newTheme == 0) {
            UiDelegate.setNightMode(1);
        } else {
            if (newTheme == 1) {
                UiDelegate.setNightMode(2);
            } else if (newTheme == 2) {
                UiDelegate.setNightMode(-1);
            }
        }
    }

    /**
     * Applies the stored language. A missing LocaleTable entry means following the system locales.
     * The early return skips work when the index is unchanged.
     */
    public final void applyLanguage() {
        int newLanguage = OverlayManager.instance.values.language;
        if (newLanguage == this.languageIndex) {
            return;
        }
        this.languageIndex = newLanguage;

        LocaleSet localeList;
        Locale locale = (Locale) LocaleTable.locales.get(newLanguage);
        if (locale == null) {
            localeList = LocaleSet.EMPTY;

            // No explicit language selected: follow the system locales
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList sysLocales = SystemLocales.current();
                PlatformLocales wrapper = new PlatformLocales(sysLocales);
                localeList = new LocaleSet(wrapper);
            } else {
                localeList = LocaleSet.of(Locale.getDefault());
            }
        } else {
            localeList = LocaleSet.of(locale);
        }

        SerialQueue queue = UiDelegate.queue;

        // API 33+ applies the locales through the system locale service,
        // older versions store them and apply them to the active delegates
        if (Build.VERSION.SDK_INT >= 33) {
            Object localeService = UiDelegate.localeService();
            if (localeService != null) {
                LocaleService.setLocales(localeService, LocaleLists.fromTags(localeList.list.toTags()));
            }
        } else {
            // Skips reapplying an identical list. The lock keeps the stored list and its
            // application together.
            if (!localeList.equals(UiDelegate.requestedLocales)) {
                synchronized (UiDelegate.localesLock) {
                    UiDelegate.requestedLocales = localeList;
                    UiDelegate.applyLocales();
                }
            }
        }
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

        // Obtain system services
        Resources resources = this.getResources();
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Texture size estimate from total memory; the result is not used
        Math.min(16384, 1 << 31 - Integer.numberOfLeadingZeros((int) Math.sqrt(mi.totalMem / 8.0)));

        this.screenSize = new ScreenSize(
                resources.getDisplayMetrics().widthPixels,
                resources.getDisplayMetrics().heightPixels
        );

        // Track networks with internet capability (12)
        NetworkMonitor networkMonitor = NetworkMonitor.instance;
        NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkTracker tracker = new NetworkTracker(connectivityManager.getAllNetworks());
        connectivityManager.registerNetworkCallback(request, tracker);
        // Status is 1 when the tracker starts with at least one network, otherwise 2.
        networkMonitor.status = !((HashSet) tracker.networks).isEmpty() ? 1 : 2;

        AppPreferences preferences = AppPreferences.instance;
        (preferences.prefs = getSharedPreferences("settings", 0)).registerOnSharedPreferenceChangeListener(preferences);
        // Written only once, on the first launch.
        if (!preferences.prefs.contains("first.open")) {
            preferences.prefs.edit().putLong("first.open", System.currentTimeMillis()).apply();
        }

        OverlayManager overlayManager = OverlayManager.instance;
        // Preference values default to 0 and are set before load(), which reads settings.bin
        // afterwards.
        overlayManager.values.theme = preferences.getInt("app.theme", 0);
        overlayManager.values.language = preferences.getInt("app.language", 0);
        ProjectRepository projectRepository = ProjectRepository.instance;
        overlayManager.file = ProjectRepository.getFile(this, "settings.bin");
        overlayManager.load();

        FontLibrary fontLibrary = FontLibrary.instance;
        if (!fontLibrary.loaded) {
            AppHandlers.executor.execute(new Task(3, fontLibrary, this));
        }
        PaletteLibrary.instance.init(this);

        CatalogStore catalog = projectRepository.catalog;
        catalog.context = this;
        (catalog.imagesDir = new File(getCacheDir(), "images")).mkdirs();
        // If catalog.bin is missing, it is created. A failed creation leaves catalog.file null. An
        // existing file is loaded in the background.
        if (!(catalog.file = ProjectRepository.getFile(this, "catalog.bin")).exists()) {
            try {
                if (!catalog.file.createNewFile()) {
                    catalog.file = null;
                }
            } catch (IOException e) {
                Reporter.report(e);
                catalog.file = null;
            }
        } else {
            AppHandlers.executor.execute(new DataTask(1, catalog));
        }
        File projectsDir = ProjectRepository.projectsDir(this);
        AppHandlers.executor.execute(new WorkItem(projectRepository, projectsDir, this, 8));

        SessionManager session = SessionManager.instance;
        AppPreferences settingsPrefs = AppPreferences.instance;
        // Session state is 0 with a non-empty stored token, 1 otherwise.
        if (!TextUtils.isEmpty(session.token = settingsPrefs.getString("session.token", null))) {
            session.state = 0;
        } else {
            session.state = 1;
        }
        NetworkMonitor.instance.listeners.add(session);
        BillingManager.instance.init(this);

        SyncManager syncManager = SyncManager.instance;
        syncManager.context = this;
        syncManager.status = 0;
        // Registered before its state is set, so it starts from the session's current state and
        // follows later changes.
        session.listeners.add(syncManager);
        syncManager.setSessionState(session.state);
        // Every sync option defaults to true when unset.
        syncManager.autoSync = settingsPrefs.getBoolean("auto_sync", true);
        syncManager.syncProjects = settingsPrefs.getBoolean("sync_projects", true);
        syncManager.syncImages = settingsPrefs.getBoolean("sync_images", true);
        syncManager.syncFonts = settingsPrefs.getBoolean("sync_fonts", true);
        syncManager.syncSettings = settingsPrefs.getBoolean("sync_settings", true);
        syncManager.syncTextStyles = settingsPrefs.getBoolean("sync_text_styles", true);
        syncManager.syncColors = settingsPrefs.getBoolean("sync_colors", true);

        EditorSession.instance.init(this);
        EditorCache.instance.init(this);
        AssetStore.instance.init(this);
        RecentImages.instance.init(this);

        // Applied after the settings are loaded; since themeIndex and languageIndex are -1, both
        // always run here.
        applyTheme();
        applyLanguage();
        OverlayManager.instance.addListener(this);
    }
}
