/*
 * Runnable whose taskId picks one of several unrelated startup and UI actions, so one class can be
 * queued for each of them. Ids 0 to 8 have their own branches and any other id fetches recent
 * images; the two-argument constructor always sets id 4 and stores a font callback with the list
 * to deliver to it.
 */
package unnamed;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.obritra.app.GrafikaApplication;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.platform.NativeRegistry;
import com.obritra.project.font.FontRepository;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class StartupTask implements Runnable
{
    public final int taskId;
    public FontListCallback fontListSource;
    /**
     * Used only by task 4: the list handed to fontListSource.
     */
    public List list;

    public StartupTask(final int taskId) {
        this.taskId = taskId;
    }

    public StartupTask(final FontListCallback fontListSource, final List list) {
        this.taskId = 4;
        this.fontListSource = fontListSource;
        this.list = list;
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
                // Task 8 queues a new task 9 on MainHandler.executor; 9 has no branch of its own,
                // so it reaches the default and fetches the recent images there.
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
                    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("")).build());
                    final GrafikaApplication app = GrafikaApplication.instance;
                    // With no application instance, initialization is skipped, and since the flag
                    // is already true it is not attempted again.
                    if (app != null) {
                        MobileAds.initialize(app);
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
                // Delivers the stored list to the callback on whatever thread runs this task.
                fontListSource.accept(list);
                break;
            }
            case 3: {
                ApkSigningUtils.animatePopupOut(null);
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
                // The datatransport alarm receiver's upload completion: nothing is left to do.
            }
        }
    }
}
