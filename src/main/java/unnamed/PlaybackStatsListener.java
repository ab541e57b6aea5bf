/*
 * Playback observer that acts only when playback starts. If the ad slot has tracking enabled, it
 * increments the tracker's session start count. All other callbacks do nothing.
 */
package unnamed;

public final class PlaybackStatsListener implements ErrorObserver {
    public final AdSlotInfo adSlot;
    public final SessionTracker tracker;

    public PlaybackStatsListener(AdSlotInfo ad, SessionTracker tracker) {
        this.adSlot = ad;
        this.tracker = tracker;
    }

    @Override
    public final void onPlaybackStarted() {
        if (this.adSlot.trackingEnabled) {
            SessionTracker tracker = this.tracker;
            // Two locks are taken here, the tracker's first and then the counters'. Other code
            // that needs both should take them in this same order to avoid deadlock.
            synchronized (tracker.lock) {
                StatsCounters stats = tracker.sessionState;
                synchronized (stats.lock) {
                    stats.startCount++;
                }
            }
        }
    }

    @Override
    public final void onError(PlaybackSource source, String message, String detail) {
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onStopped() {
    }
}
