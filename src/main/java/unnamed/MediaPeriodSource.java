/*
 * Contract for a media period: prepare with a callback, select tracks, seek, discard buffered
 * data, read discontinuities and adjust seek positions. All positions are passed as longs.
 */
package unnamed;

public interface MediaPeriodSource extends vr7
{
    long getAdjustedSeekPositionUs(long position, ed7 seekParameters);

    TrackGroupKey getTrackGroups();

    void prepare(MediaPeriodCallback callback, long position);

    void discardBuffer(long position);

    long readDiscontinuity();

    long seekToUs(long position);

    void maybeThrowPrepareError();

    long selectTracks(nk3[] selections, boolean[] retainFlags, StreamHolder[] streams, boolean[] resetFlags, long position);
}
