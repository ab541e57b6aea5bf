/*
 * Watches a player for stalls: while it is actively playing, each call compares the current
 * period, ad indices and content position with the last recorded values. Any change records the
 * new values and reschedules message 2 after intervalMillis; no change for at least intervalMillis
 * reports a playback failure with code 1003 through the holder's callbacks.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressReporter
{

	public final TransformBinding holder;
	public final int intervalMillis;

	public Object lastItem;
	public int lastIndex;
	public int lastSubIndex;
	public long lastPosition;

	public long lastReportMillis;

	public boolean started;

	public ProgressReporter(TransformBinding holder, int intervalMillis)
	{
		this.holder = holder;
		this.intervalMillis = intervalMillis;
	}

	public final void checkProgress()
	{
		Player player = (Player) holder.player;
		MessagePool handler = (MessagePool) holder.handler;

		// Checks run only with playback state 3, play-when-ready set and suppression reason 0;
		// otherwise any pending message is dropped and started is cleared.
		if (player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0)
		{
			Timeline timeline = player.getCurrentTimeline();
			Object item = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
			int index = player.getCurrentAdGroupIndex();
			int subIndex = player.getCurrentAdIndexInAdGroup();
			long position = player.getContentPosition();
			if (item != null && index == -1)
			{
				timeline.getPeriodByUid(item, (TimelinePeriod) holder.period);
				position -= MediaUtil.usToMs(0L);
				index = -1;
			}

			long currentTimeMillis = SystemClock.elapsedRealtime();

			if (!started
					|| !Objects.equals(item, lastItem)
					|| index != lastIndex
					|| subIndex != lastSubIndex
					|| position != lastPosition)
			{
				//当item position subIndex index 有一个发生了变化，reset计时器（即将之前的报告 message移除，重新添加）
				started = true;
				lastReportMillis = currentTimeMillis;
				lastItem = item;
				lastIndex = index;
				lastSubIndex = subIndex;
				lastPosition = position;
				handler.removeMessages(2);
				handler.handler.sendEmptyMessageDelayed(2, intervalMillis);
			}
			else
			{
				// E.g. with an interval of 2000 and nothing changed since a change recorded at
				// 10000 ms, a call at 12000 ms reports.
				if (currentTimeMillis - lastReportMillis >= intervalMillis)
				{
					SurfaceCallbacks callbacks = (SurfaceCallbacks) holder.callbacks;
					ReportEvent event = new ReportEvent(2, intervalMillis);
					callbacks.player.onPlaybackError(new PlaybackFailure(2, event, 1003));
				}
			}
		}
		else
		{
			if (started) handler.removeMessages(2);
			started = false;
		}
	}

}
