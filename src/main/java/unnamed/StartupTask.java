package unnamed;

import android.os.RemoteException;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.obritra.app.GrafikaApplication;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.platform.NativeRegistry;
import com.obritra.project.font.FontRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public final class StartupTask implements Runnable
{
    public final int taskId;

    public StartupTask(final int taskId) {
        this.taskId = taskId;
    }

    public StartupTask(final FontListCallback fontListSource, final List list) {
        this.taskId = 4;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                RecentImagesManager.fetchImages(RecentImagesManager.INSTANCE);
                break;
            }
            case 8: {
                RecentImagesManager.INSTANCE.getClass();
                MainHandler.executor.execute(new StartupTask(9));
                break;
            }
            case 7: {
                NativeRegistry.freeReleasedHandles();
                break;
            }
            case 6: {
                // Ads initialization runs only once
                if (!PremiumInterstitial.initStarted.getAndSet(true)) {
                    final ArrayList testDeviceIds = new ArrayList<>();
                    final Object[] ids = {""};
                    final ArrayList idList = new ArrayList<>(1);
                    final Object id = ids[0];
                    Objects.requireNonNull(id);
                    idList.add(id);
                    final List unmodifiableIds = Collections.unmodifiableList(idList);
                    testDeviceIds.clear();
                    if (unmodifiableIds != null) {
                        testDeviceIds.addAll(unmodifiableIds);
                    }
                    final AdRequestConfig config = new AdRequestConfig(testDeviceIds);
                    final AdsSettingsManager manager = AdsSettingsManager.getInstance();
                    manager.getClass();
                    synchronized (manager.managerLock) {
                        final AdRequestConfig previous = manager.requestConfig;
                        manager.requestConfig = config;
                        if (manager.service != null) {
                            previous.getClass();
                        }
                    }
                    final GrafikaApplication app = GrafikaApplication.instance;
                    if (app != null) {
                        final AdsInitListener listener = new AdsInitListener();
                        final AdsSettingsManager settings = AdsSettingsManager.getInstance();
                        synchronized (settings.stateLock) {
                            if (settings.initializing) {
                                settings.listeners.add(listener);
                                return;
                            }
                            if (settings.initialized) {
                                settings.getStatus();
                                AdsInitListener.notifyInitialized();
                                return;
                            }
                            settings.initializing = true;
                            settings.listeners.add(listener);
                        }
                        synchronized (settings.managerLock) {
                            try {
                                settings.ensureService(app);
                                final AdsSettingsService service = settings.service;
                                if (service != null) {
                                    service.setStatusCallback(new ManagerCallback(1, settings));
                                    settings.service.setAdapterFactory(new AdapterFactory());
                                }
                                settings.requestConfig.getClass();
                                settings.requestConfig.getClass();
                            }
                            catch (RemoteException e) {
                                AdsLog.error("MobileAdsSettingManager initialization failed", e);
                            }
                            AdsFlags.initialize(app);
                            if ((Boolean)AdsFeatureSwitches.initOnBackground.getValue() && (Boolean)AdsClientSettings.instance.flags.get(AdsFlags.BACKGROUND_INIT)) {
                                AdsLog.info("Initializing on bg thread");
                                AdsExecutors.background.execute(new InitTask(settings, 1));
                            }
                            else if ((Boolean)AdsFeatureSwitches.initOnExecutor.getValue() && (Boolean)AdsClientSettings.instance.flags.get(AdsFlags.BACKGROUND_INIT)) {
                                AdsExecutors.serial.execute(new InitTask(settings, 0));
                            }
                            else {
                                AdsLog.info("Initializing on calling thread");
                                settings.startInitialization();
                            }
                            settings.interstitialPreloader = new AdPreloader(app, AdKind.INTERSTITIAL);
                            settings.rewardedPreloader = new AdPreloader(app, AdKind.REWARDED);
                            settings.appOpenPreloader = new AdPreloader(app, AdKind.APP_OPEN_AD);
                        }
                    }
                }
                break;
            }
            case 5: {
                PremiumInterstitial.rescheduleDismiss();
                break;
            }
            case 4: {
                final AtomicLong counter = FontRepository.sequenceCounter;
                break;
            }
            case 3: {
                ApkSigningUtils.reset(null);
                break;
            }
            case 2: {
                Checks.dialog.dismiss();
                break;
            }
            case 1: {
                Checks.adapter.setItems((List)Checks.state.items);
                break;
            }
            case 0: {
                final int value = AlarmManagerSchedulerBroadcastReceiver.a;
            }
        }
    }
}
