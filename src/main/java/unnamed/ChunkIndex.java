/*
 * Describes a stream split into chunks as parallel arrays of byte sizes, byte offsets, start times
 * and durations. Seek queries are answered from the chunk starting at or before the requested
 * time.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap
{

	public final int[] sizes;
	public final long[] offsets;
	//durationsUs each chunk's duration, in microseconds
	public final long[] durationsUs;
	//timesUs chunk's start time
	public final long[] timesUs;
	public final int length;
	public final long durationUs;

	public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs)
	{
		this.sizes = sizes;
		this.offsets = offsets;
		this.durationsUs = durationsUs;
		this.timesUs = timesUs;
		// Only sizes sets the chunk count; the other three arrays are expected to match its
		// length.
		length = sizes.length;
		if (length > 0)
		{
			// The last chunk's start plus its duration, e.g. start 2000000 and duration 1500000
			// give 3500000.
			durationUs = durationsUs[length - 1] + timesUs[length - 1];
		}
		else
		{
			durationUs = 0;
		}
	}

	@Override
	public boolean isSeekable()
	{
		return true;
	}

	@Override
	public long getDurationUs()
	{
		return durationUs;
	}

	@Override
	public SeekPoints getSeekPoints(long timeUs)
	{
		// Last chunk starting at or before timeUs, clamped to 0 for earlier times; starts 0,
		// 2000000, 4000000 with timeUs 2500000 give index 1.
		int chunkIndex = Util.binarySearchFloor(timesUs, timeUs, true, true);
		long chunkTimeUs = timesUs[chunkIndex];
		SeekPoint seekPoint = new SeekPoint(chunkTimeUs, offsets[chunkIndex]);
		// An exact hit or the last chunk yields one point; for 2500000 the two points bracket it
		// with chunks 1 and 2.
		if (chunkTimeUs >= timeUs || chunkIndex == length - 1)
		{
			return new SeekPoints(seekPoint, seekPoint);
		}
		else
		{
			SeekPoint nextSeekPoint =
					new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
			return new SeekPoints(seekPoint, nextSeekPoint);
		}
	}

	@Override
	public String toString()
	{
		return "ChunkIndex(length="
				+ length
				+ ", sizes="
				+ Arrays.toString(sizes)
				+ ", offsets="
				+ Arrays.toString(offsets)
				+ ", timeUs="
				+ Arrays.toString(timesUs)
				+ ", durationsUs="
				+ Arrays.toString(durationsUs)
				+ ")";
	}

}
