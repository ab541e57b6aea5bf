/*
 * Executes runnables on a target chosen by kind. Kind 0 and any unlisted kind post to a
 * TypedHandler, 1 posts to a SolverCache's handler, 2 runs inline on the main thread or else posts
 * to a LooperHandler, 3 schedules through MeasurementComponents, and 4 enqueues into a
 * MessagePool. The Looper constructor makes kind 0. The int constructor builds a main-looper
 * TypedHandler for kind 5 and a LooperHandler for every other kind.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    public MainThreadExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((TypedHandler) obj).post(runnable);
                return;
            case 1:
                ((Handler) ((SolverCache) obj).handler).post(runnable);
                return;
            case 2:
                // Already on the main thread, the runnable runs immediately instead of waiting
                // behind queued messages.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    try {
                        runnable.run();
                        return;
                    } catch (Throwable th) {
                        CustomTabsHelper customTabs = AppContext.instance.customTabsHelper;
                        Context context = AppContext.instance.contextHolder.context;
                        // Report crashes of tasks run inline on the main thread, then rethrow.
                        if (context != null) {
                            boolean reportCrash;
                            // If the feature flag cannot be read, crash reporting is treated as
                            // off.
                            try {
                                reportCrash = (Boolean) FeatureFlags.crashReporting.get();
                            } catch (IllegalStateException e) {
                                reportCrash = false;
                            }
                            if (reportCrash) {
                                CrashReporter.report(context, th);
                            }
                        }
                        // The original throwable is rethrown, so the caller still sees the failure
                        // after reporting.
                        throw th;
                    }
                } else {
                    ((LooperHandler) obj).post(runnable);
                    return;
                }
            case 3:
                TaskScheduler scheduler = ((MeasurementComponents) ((ClientSession) obj).owner).scheduler;
                // The scheduler must be initialized before it accepts work.
                MeasurementComponents.checkInitialized(scheduler);
                scheduler.schedule(runnable);
                return;
            case 4:
                ((MessagePool) obj).enqueue(runnable);
                return;
            default:
                ((TypedHandler) obj).post(runnable);
                return;
        }
    }

    public MainThreadExecutor(Looper looper) {
        this.kind = 0;
        this.target = new TypedHandler(looper, 3);
    }

    public MainThreadExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                TypedHandler typedHandler = new TypedHandler(Looper.getMainLooper(), 1, false);
                Looper.getMainLooper();
                this.target = typedHandler;
                return;
            default:
                this.target = new LooperHandler(Looper.getMainLooper(), 4);
                return;
        }
    }
}
