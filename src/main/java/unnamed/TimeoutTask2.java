/*
 * Runs one of two jobs against a shared TaskOwner, chosen by kind. Kind 0 records that
 * initialization finished: under the event logger's lock it reports the pending events once, then
 * notifies the init tracker and sets owner.initialized. Any other kind handles a timeout of the
 * MobileAds adapter under the owner's lock and does nothing if the owner has already completed.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TimeoutTask2 implements Runnable {

    public final int kind;
    public final TaskOwner owner;

    public TimeoutTask2(final TaskOwner owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskOwner owner = this.owner;
        switch (kind) {
            case 0: {
                EventLogger eventLogger = owner.eventLogger;

                synchronized (eventLogger) {
                    // Runs at most once, because initFinished is set after reporting; the flag
                    // check also skips the block while LOG_INIT_FINISHED is off.
                    if ((Boolean) SdkContainer.INSTANCE.flags.get(AdFeatureFlags.LOG_INIT_FINISHED) && !eventLogger.initFinished) {
                        ArrayList pendingEvents = eventLogger.pendingEvents;
                        HashMap params = eventLogger.newEventParams();
                        params.put("action", "init_finished");
                        pendingEvents.add(params);
                        int index = 0;

                        // Reports every queued event, with the new init_finished one last; size is
                        // read once, after the add.
                        for(int size = pendingEvents.size(); index < size; ++index) {
                            eventLogger.reporter.report((Map) pendingEvents.get(index));
                        }

                        eventLogger.initFinished = true;
                    }
                }

                // Done outside the lock and regardless of the flag, so the tracker is told even
                // when no event was logged.
                owner.initTracker.onInitFinished();
                owner.initialized = true;
                
                return;
            }
            default: {
                synchronized (owner) {
                    if (!owner.completed) {
                        AppContext.INSTANCE.clock.getClass();

                        // Elapsed milliseconds since owner.startTime, taken from elapsedRealtime
                        // and narrowed to int.
                        owner.updateAdapterStatus("com.google.android.gms.ads.MobileAds",
                                (int)(SystemClock.elapsedRealtime() - owner.startTime),
                                "Timeout.",
                                false);

                        owner.eventLogger.logAdapterEvent("com.google.android.gms.ads.MobileAds",
                                "timeout");

                        owner.initTracker.onAdapterEvent(
                                "com.google.android.gms.ads.MobileAds",
                                "timeout");

                        // Completes initFuture exceptionally with a plain Exception.
                        owner.initFuture.setException(new Exception());
                    }
                    
                    return;
                }
            }
        }
    }
}
