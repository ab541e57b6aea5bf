/*
 * Tracks an app session's request count across foreground and background switches, keeping it in
 * an AppStateStore that persists to shared preferences. Going to the background stores the current
 * time and the session's requestCount; coming back restores that count, or sets it to -1 when the
 * app stayed away longer than the backgroundResetMs flag allows. Each read of the store first
 * waits on awaitLoaded and then takes the store's lock.
 */
package unnamed;

import android.content.SharedPreferences;

import java.math.BigInteger;
import java.util.HashSet;

public final class SessionTracker implements SessionListener2 {
    public final Object lock = new Object();
    public final HashSet listeners = new HashSet();
    public final HashSet pendingListeners = new HashSet();
    public final EventBuilder sessionCount;
    public final StatsCounters sessionState;
    public boolean sessionStarted = false;
    public final AppStateStore appState;

    public SessionTracker(String str, AppStateStore state) {
        this.sessionState = new StatsCounters(str, state);
        this.appState = state;
        EventBuilder builder = new EventBuilder(5);
        builder.number = BigInteger.ONE;
        builder.text = "0";
        this.sessionCount = builder;
    }

    /**
     * Guarded by lock, since listeners is a plain HashSet.
     */
    public final void addListener(SessionStats sessionStats) {
        synchronized (this.lock) {
            this.listeners.add(sessionStats);
        }
    }

    @Override
    public final void onForegroundChanged(boolean isStartSession) {
        // getClass only checks that the app clock exists; the time itself comes from
        // System.currentTimeMillis.
        AppContext.instance.clock.getClass();
        long now = System.currentTimeMillis();
        if (isStartSession) {
            AppStateStore appState = this.appState;
            appState.awaitLoaded();
            long lastBackgroundTimeMs;
            synchronized (appState.lock) {
                lastBackgroundTimeMs = appState.lastBackgroundTimeMs;
            }
            BooleanFlag flag = AdFeatureFlags.backgroundResetMs;
            long duration = now - lastBackgroundTimeMs;
            // Example: with a flag value of 30000, returning after 10 s restores the stored count,
            // while returning after 60 s resets it to -1.
            if (duration > ((Long) SdkContainer.instance.flags.get(flag)).longValue()) {
                this.sessionState.requestCount = -1;
            } else {
                appState.awaitLoaded();
                int currentSessionRequestCount;
                synchronized (appState.lock) {
                    currentSessionRequestCount = appState.requestInSessionCount;
                }
                this.sessionState.requestCount = currentSessionRequestCount;
            }
            this.sessionStarted = true;
            return;
        }
        AppStateStore appState = this.appState;
        appState.awaitLoaded();
        Object appStateLock = appState.lock;
        synchronized (appStateLock) {
            // Each value is written, applied through the editor and announced with notifyChanged
            // only when it differs, and the preference write is skipped if no editor exists.
            if (appState.lastBackgroundTimeMs != now) {
                appState.lastBackgroundTimeMs = now; // to current time taken
                SharedPreferences.Editor editor = appState.editor;
                if (editor != null) {
                    editor.putLong("app_last_background_time_ms", now);
                    appState.editor.apply();
                }
                appState.notifyChanged();
            }
        }
        int sessionRequestCount = this.sessionState.requestCount;
        appState.awaitLoaded();
        synchronized (appState.lock) {
            if (appState.requestInSessionCount != sessionRequestCount) {
                appState.requestInSessionCount = sessionRequestCount;
                SharedPreferences.Editor editor = appState.editor;
                if (editor != null) {
                    editor.putInt("request_in_session_count", sessionRequestCount);
                    appState.editor.apply();
                }
                appState.notifyChanged();
            }
            return;
        }
    }
}
