/*
 * Runs one startup job chosen by kind. Kind 0 moves stored app locales into the platform locale
 * manager on API 33 and later, then marks locales as synced. Kind 1 delegates locale syncing. Kind
 * 2 queues kind 3 on a fresh single-thread executor. Any other kind starts background
 * initialisation with the default config.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask2 implements Runnable {
   public final Context context;
   public final int kind;

   public StartupTask2(final Context context, final int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            final int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
               final Context context = this.context;
               final ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
               // State 1 is COMPONENT_ENABLED_STATE_ENABLED. The migration below ends by enabling
               // this holder service, so later runs skip it and the hand-over happens once per
               // install.
               if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                  LocaleListWrapper locales;
                  if (sdkInt >= 33) {
                     final Object localeManager = LocaleDelegate.getLocaleManager();
                     if (localeManager != null) {
                        final LocaleList list = LocaleManagerCalls.getApplicationLocales(localeManager);
                        locales = new LocaleListWrapper(new PlatformLocaleList(list));
                     }
                     else {
                        locales = LocaleListWrapper.EMPTY;
                     }
                  }
                  else {
                     locales = LocaleDelegate.requestedLocales;
                     if (locales == null) {
                        locales = LocaleListWrapper.EMPTY;
                     }
                  }
                  // Hand the stored locales to the system once, then enable the holder component
                  if (locales.platformList.localeList.isEmpty()) {
                     // Stored tags are pushed only when the platform reports no app locales, so a
                     // choice already made in system settings is not overwritten.
                     final String appLocales = MiscHelpers.readAppLocales(context);
                     final Object systemService = context.getSystemService("locale");
                     if (systemService != null) {
                        LocaleManagerCalls.setApplicationLocales(systemService, LocaleListCalls.forLanguageTags(appLocales));
                     }
                  }
                  // New state 1 means enabled, and flag 1 is DONT_KILL_APP, so enabling the
                  // component does not restart the process.
                  context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
               }
            }
            // Set on every kind-0 run, including below API 33 where nothing is migrated.
            LocaleDelegate.localesSynced = true;
            break;
         }
         case 2: {
            // Core size 0, maximum 1 and an unbounded queue mean the task runs on one worker
            // thread, which ends as soon as the queue is idle because keep-alive is zero.
            new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new StartupTask2(this.context, 3));
            break;
         }
         case 1:
            LocaleDelegate.syncLocales(this.context);
            break;
         default: {
            BackgroundInit.start(this.context, new InitStep(1), BackgroundInit.defaultConfig, false);
            break;
         }
      }
   }
}
