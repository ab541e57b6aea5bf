/*
 * Turns session events into timestamps and counters on a shared SessionStats, under its lock. A
 * startTime of -1 means no request has started. onRequestStarted sets startTime and reports.
 * Interaction events open and close Interval records. onShown records the first shown time.
 * Failures bump a shared counter. Nested locks always go stats, then reporter, then counters. Most
 * callbacks are empty.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

public final class SessionListener implements SessionStartListener, InteractionListener, LoadResultListener, VisibilityListener, LifecycleEventListener, StatusListener {

    public final ActivityListener activityListener;
    public final SessionStats stats;

    public SessionListener(ActivityListener activityListener, SessionStats sessionStats) {
        this.activityListener = activityListener;
        this.stats = sessionStats;
    }

    @Override
    public void onInteractionStarted() {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            // Interactions before onRequestStarted are dropped entirely and are not even counted.
            if (stats.startTime != -1L) {
                Interval interval = new Interval(stats);
                interval.start = SystemClock.elapsedRealtime();
                stats.intervals.add(interval);
                stats.intervalCount += 1L;
                StatsReporter reporter = stats.reporter;
                // New code must take the locks in this same order, stats then reporter then
                // counters, or two threads could deadlock.
                synchronized (reporter.lock) {
                    Counters counters = reporter.counters;
                    synchronized (counters.lock) {
                        counters.interactionCount++;
                    }
                }
                // report runs while stats.lock is still held, so it sees the interval just added.
                reporter.report(stats);
            }
        }
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onInteractionEnded() {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            if (stats.startTime != -1L) {
                LinkedList intervals = stats.intervals;
                // An end event with no recorded intervals is ignored and nothing is reported.
                if (!intervals.isEmpty()) {
                    Interval last = (Interval) intervals.getLast();
                    // Only the first end event closes the open interval.
                    if (last.end == -1L) {
                        last.end = SystemClock.elapsedRealtime();
                        stats.reporter.report(stats);
                    }
                }
            }
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onLoadFailed(ErrorInfo error) {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            StatsReporter reporter = stats.reporter;
            synchronized (reporter.lock) {
                // Load failures are counted even before a request starts, which interactions are
                // not.
                reporter.counters.recordFailure();
            }
        }
    }

    @Override
    public void onShown() {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            // Only the first onShown after a start records a time and reports. Later calls, and
            // calls before any start, skip this block.
            if (stats.startTime != -1L && stats.shownTime == -1L) {
                stats.shownTime = SystemClock.elapsedRealtime();
                stats.reporter.report(stats);
            }
            // shownCount grows on every call, started or not, so it counts every shown event and
            // not only the first.
            StatsReporter reporter = stats.reporter;
            synchronized (reporter.lock) {
                Counters counters = reporter.counters;
                synchronized (counters.lock) {
                    counters.shownCount++;
                }
            }
        }
    }

    @Override
    public void onErrorReported(ErrorInfo error) {
    }

    @Override
    public void onFocusChanged(boolean focused) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onRequestStarted(RequestInfo request) {
        SessionStats stats = this.stats;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        synchronized (stats.lock) {
            // Each request overwrites startTime. elapsedRealtime never returns -1, so the report
            // always runs.
            stats.startTime = elapsedRealtime;
            if (elapsedRealtime != -1L) {
                stats.reporter.report(stats);
            }
        }
    }

    @Override
    public void onFinished() {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            if (stats.startTime != -1L) {
                // The finish time is stored without calling report, unlike the other timestamps.
                stats.finishTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onShowFailed(ErrorInfo error) {
        SessionStats stats = this.stats;
        synchronized (stats.lock) {
            StatsReporter reporter = stats.reporter;
            synchronized (reporter.lock) {
                // Show failures use the same recordFailure as load failures, so the counter cannot
                // tell the two apart.
                reporter.counters.recordFailure();
            }
        }
    }

    @Override
    public void onEventReceived(EventInfo event) {
    }

    @Override
    public void onMessage(MessageSource source, String key, String value) {
    }
}
