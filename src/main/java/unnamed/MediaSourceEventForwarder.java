/*
 * Receives load events for media entries and re-posts each one to the message pool of the shared
 * MediaSourceInfo, with the entry key rewritten into the host's identity. Every callback first
 * calls resolveWindowAndPeriod. A null result drops the event; otherwise a runnable carrying the
 * resolved pair and the event data is posted.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class MediaSourceEventForwarder implements EventSink, SnapshotListener {
	public final HostInfo host;
	public final MediaSourceInfo mediaSourceInfo;

	public MediaSourceEventForwarder(final MediaSourceInfo mediaSourceInfo, final HostInfo host) {
		this.mediaSourceInfo = mediaSourceInfo;
		this.host = host;
	}

	/**
	 * Returns a pair of the host's periodId and a translated key, or null. A null key passes
	 * through as (periodId, null), so keyless events are still forwarded. A non-null key is
	 * matched by sequenceNumber against windowKeys, and the first match yields a copy whose
	 * identity is the pair (windowId, original id). Example: windowKeys has sequence numbers 3 and
	 * 5; a key with 5 and id X gives (periodId, key with identity (windowId, X)), while a key with
	 * 7 gives null.
	 */
	public final Pair resolveWindowAndPeriod(final EntryKey entryKey) {
		final HostInfo host = this.host;
		EntryKey translatedPeriodId = null;
		if (entryKey != null) {
			for (int n = 0; n < host.windowKeys.size(); ++n) {
				if (((EntryKey) host.windowKeys.get(n)).sequenceNumber == entryKey.sequenceNumber) {
					translatedPeriodId = entryKey.withIdentity(Pair.create(host.windowId, entryKey.id));
					break;
				}
			}
			if (translatedPeriodId == null) {
				return null;
			}
		}
		return Pair.create(host.periodId, translatedPeriodId);
	}

	@Override
	public final void onLoadStarted(final int n, final EntryKey entryKey, final Payload payload, final TimeRange timeRange, final int n2) {
		final Pair resolveWindowAndPeriod = this.resolveWindowAndPeriod(entryKey);
		if (resolveWindowAndPeriod != null) {
			((MessagePool) this.mediaSourceInfo.messagePool).post(new TaskRunnable2(this, resolveWindowAndPeriod, payload, timeRange, n2));
		}
	}

	/**
	 * Completed and canceled events share LoadEventRunnable and are told apart by its last
	 * argument, 1 for completed and 0 for canceled.
	 */
	@Override
	public final void onLoadCompleted(final int n, final EntryKey entryKey, final Payload payload, final TimeRange timeRange) {
		final Pair resolveWindowAndPeriod = this.resolveWindowAndPeriod(entryKey);
		if (resolveWindowAndPeriod != null) {
			((MessagePool) this.mediaSourceInfo.messagePool).post(new LoadEventRunnable(this, resolveWindowAndPeriod, payload, timeRange, 1));
		}
	}

	@Override
	public final void onLoadCanceled(final int n, final EntryKey entryKey, final Payload payload, final TimeRange timeRange) {
		final Pair resolveWindowAndPeriod = this.resolveWindowAndPeriod(entryKey);
		if (resolveWindowAndPeriod != null) {
			((MessagePool) this.mediaSourceInfo.messagePool).post(new LoadEventRunnable(this, resolveWindowAndPeriod, payload, timeRange, 0));
		}
	}

	@Override
	public final void onUpstreamDiscarded(final int n, final EntryKey entryKey, final TimeRange timeRange) {
		final Pair resolveWindowAndPeriod = this.resolveWindowAndPeriod(entryKey);
		if (resolveWindowAndPeriod != null) {
			((MessagePool) this.mediaSourceInfo.messagePool).post(new UpstreamDiscardedRunnable(8, this, resolveWindowAndPeriod, timeRange));
		}
	}

	@Override
	public final void onLoadError(final int n, final EntryKey entryKey, final Payload payload, final TimeRange timeRange, final IOException ex, final boolean b) {
		final Pair resolveWindowAndPeriod = this.resolveWindowAndPeriod(entryKey);
		if (resolveWindowAndPeriod != null) {
			((MessagePool) this.mediaSourceInfo.messagePool).post(new LoadErrorRunnable(this, resolveWindowAndPeriod, payload, timeRange, ex, b));
		}
	}
}
