package unnamed;

public final class MetricsTracker implements MetricsListener {
    public int lastKnownFps;
    public int lastKnownBitrate;

    /**
     * Copies the latest metrics from the given handle.
     *
     * <p>Does nothing while {@link AdFeatureFlags#METRICS_TRACKING} is disabled.
     *
     * @param view handle holding the metrics snapshot.
     */
    @Override
    public final synchronized void onMetricsUpdate(DualHandle view) {
        // The flag is read on every update; while it is off, the stored values stay as they were.
        FeatureFlag flag = AdFeatureFlags.METRICS_TRACKING;
        if (!(Boolean) SdkContainer.instance.flags.get(flag)) {
            return;
        }
        try {
            MetricsSnapshot snapshot = (MetricsSnapshot) view.secondary.value;
            // Both fields are written together under this object's lock.
            this.lastKnownFps = snapshot.fps;
            this.lastKnownBitrate = snapshot.bitrate;
        } catch (NullPointerException e) {
            // No snapshot available; keep the last known values.
        }
    }

    @Override
    public final void onSessionEvent(ErrorEvent session) {
    }
}
