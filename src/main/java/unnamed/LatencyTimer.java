/*
 * Measures the time between start and stop with elapsedRealtime. Several timers can share one
 * LatencyStats. start records a start time under this timer's key, and stop removes that entry and
 * stores the difference under the metric's name.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

public final class LatencyTimer implements TimingListener, LatencyListener {
    public final ActivityListener owner;
    public final TimedEvent metric;
    public final LatencyStats stats;
    public final String key;

    public LatencyTimer(ActivityListener owner, LatencyStats stats, TimedEvent metric, String key) {
        this.owner = owner;
        this.stats = stats;
        this.metric = metric;
        this.key = key;
    }

    @Override
    public final void stop() {
        // Fails fast with a NullPointerException if owner is null.
        this.owner.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String metricName = this.metric.name;
        LatencyStats latencyStats = this.stats;
        ConcurrentHashMap startTimes = latencyStats.startTimes;
        String startKey = this.key;
        Long l = (Long) startTimes.get(startKey);
        // A stop without a matching start, or a second stop, does nothing because the entry was
        // already removed.
        if (l == null) {
            return;
        }
        latencyStats.startTimes.remove(startKey);
        // For example, a start at 5000 and a stop at 5300 store 300 ms.
        latencyStats.latencies.put(metricName, elapsedRealtime - l.longValue());
    }

    @Override
    public final void start() {
        this.owner.getClass();
        Long now = SystemClock.elapsedRealtime();
        this.stats.startTimes.put(this.key, now);
    }
}
