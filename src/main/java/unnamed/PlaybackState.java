/*
 * Holds an immutable snapshot of player state: timeline, current and loading period ids,
 * positions, track data, play-when-ready flags and playback parameters. Each copyWith method
 * builds a new instance that differs from this one in one group of fields, so a snapshot shared
 * with other code is never changed through them. The four volatile position and timing fields are
 * the exception: they are not final, so they can be overwritten on an existing instance and read
 * across threads without locking.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlaybackState {
    /**
     * Shared by createDummy as both the playing and loading period id. The fresh Object makes this
     * key distinct from any other built with -1.
     */
    public static final EntryKey DEFAULT_PERIOD_ID = new EntryKey(-1L, new Object());
    public final Timeline timeline;
    public final EntryKey periodId;
    public final long requestedPositionUs;
    public final long discontinuityPositionUs;
    public final int playbackState;
    public final MessageEvent event;
    public final boolean isLoading;
    public final TrackGroupKey trackGroups;
    public final SelectionResult trackSelection;
    public final List metadata;
    public final EntryKey loadingPeriodId;
    public final boolean playWhenReady;
    public final int playWhenReadyReason;
    public final int suppressionReason;
    public final PlaybackParams parameters;
    public volatile long bufferedPositionUs;
    /**
     * These volatile fields are the only mutable state. Every other field is final and changes
     * only by making a copy.
     */
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long updateTimeMs;

    public PlaybackState(Timeline timeline, EntryKey periodId, long requestedPositionUs, long discontinuityPositionUs, int playbackState, MessageEvent event, boolean isLoading, TrackGroupKey trackGroups, SelectionResult trackSelection, List metadata, EntryKey loadingPeriodId, boolean playWhenReady, int playWhenReadyReason, int suppressionReason, PlaybackParams parameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUs, long updateTimeMs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.playbackState = playbackState;
        this.event = event;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelection = trackSelection;
        this.metadata = metadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyReason = playWhenReadyReason;
        this.suppressionReason = suppressionReason;
        this.parameters = parameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.updateTimeMs = updateTimeMs;
    }

    /**
     * Builds a placeholder state from empty timeline, track groups, metadata and default
     * parameters; only the track selection comes from the caller.
     */
    public static PlaybackState createDummy(SelectionResult trackSelection) {
        EmptyTimeline emptyTimeline = Timeline.EMPTY;
        TrackGroupKey trackGroupKey = TrackGroupKey.EMPTY;
        RegularImmutableList regularImmutableList = RegularImmutableList.EMPTY;
        PlaybackParams playbackParams = PlaybackParams.DEFAULT;
        EntryKey entryKey = DEFAULT_PERIOD_ID;
        // All four position and timing fields start at 0.
        return new PlaybackState(emptyTimeline, entryKey, -9223372036854775807L, 0L, 1, null, false, trackGroupKey, trackSelection, regularImmutableList, entryKey, false, 1, 0, playbackParams, 0L, 0L, 0L, 0L);
    }

    public final PlaybackState copyWithPositionInfo(EntryKey periodId, long positionUs, long requestedPositionUs, long discontinuityPositionUs, long totalBufferedDurationUs, TrackGroupKey trackGroups, SelectionResult trackSelection, List metadata) {
        // The only copy that refreshes updateTimeMs, stamping it with
        // SystemClock.elapsedRealtime(); bufferedPositionUs carries over. Note that positionUs is
        // the second parameter here but near the end of the constructor's list.
        return new PlaybackState(this.timeline, periodId, requestedPositionUs, discontinuityPositionUs, this.playbackState, this.event, this.isLoading, trackGroups, trackSelection, metadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime());
    }

    public final PlaybackState copyWithTimeline(Timeline timeline) {
        // Like the other copies except copyWithPositionInfo, it changes only the named field and
        // keeps the old updateTimeMs.
        return new PlaybackState(timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.event, this.isLoading, this.trackGroups, this.trackSelection, this.metadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final PlaybackState copyWithPlaybackState(int playbackState) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, playbackState, this.event, this.isLoading, this.trackGroups, this.trackSelection, this.metadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final PlaybackState copyWithTrackGroups(MessageEvent event) {
        // Only event is replaced; trackGroups carries over unchanged.
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, event, this.isLoading, this.trackGroups, this.trackSelection, this.metadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final PlaybackState copyWithIsLoading(boolean isLoading) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.event, isLoading, this.trackGroups, this.trackSelection, this.metadata, this.loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final PlaybackState copyWithLoadingPeriodId(EntryKey loadingPeriodId) {
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.event, this.isLoading, this.trackGroups, this.trackSelection, this.metadata, loadingPeriodId, this.playWhenReady, this.playWhenReadyReason, this.suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final PlaybackState copyWithPlayWhenReady(int playWhenReadyReason, int suppressionReason, boolean playWhenReady) {
        // The two reason codes come first in the parameter list and the flag last, unlike the
        // field order.
        return new PlaybackState(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.event, this.isLoading, this.trackGroups, this.trackSelection, this.metadata, this.loadingPeriodId, playWhenReady, playWhenReadyReason, suppressionReason, this.parameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUs, this.updateTimeMs);
    }

    public final boolean isPlaying() {
        // True only for state 3 with playWhenReady set and suppressionReason 0. For example, state
        // 3 with suppression 1 gives false.
        return this.playbackState == 3 && this.playWhenReady && this.suppressionReason == 0;
    }
}
