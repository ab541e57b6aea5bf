/*
 * Combines several SequenceableLoader children, each paired with a list of track types, into one
 * loader. Position queries take the minimum over the children and skip any child that reports
 * Long.MIN_VALUE. Loading is driven by continueLoading, which repeatedly advances the children
 * that are furthest behind. cachedTimeUs is the only mutable state, and only getBufferedPositionUs
 * updates it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class MergingSampleStream implements SequenceableLoader {

    public final RegularImmutableList children;
    public long cachedTimeUs;

    public MergingSampleStream(List segments, List eventTimestamps) {
        ListWindowAdapter iterator = ImmutableList.EMPTY_ITR;
        SdkUtils.checkNonNegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        // The two lists are paired by index, so lists of different sizes are rejected; the i-th
        // segment and the i-th timestamp list form one StreamEntry.
        Checks2.checkArgument(segments.size() == eventTimestamps.size());
        int size = 0;
        for (int i = 0; i < segments.size(); i++) {
            StreamEntry entry = new StreamEntry((SequenceableLoader) segments.get(i), (List) eventTimestamps.get(i));
            int length = elements.length;
            size++;
            // The array starts at four slots and grows through ArrayUtil.expandedCapacity only
            // when size would exceed its length; the immutable list is then built from the first
            // size slots.
            int capacity = ArrayUtil.expandedCapacity(length, size);
            if (capacity > length) {
                elements = Arrays.copyOf(elements, capacity);
            }
            elements[size - 1] = entry;
        }
        this.children = ImmutableList.asImmutableList(elements, size);
        // Marks that no position is cached yet; it is one above Long.MIN_VALUE, so it cannot
        // collide with the skipped value.
        this.cachedTimeUs = -9223372036854775807L;
    }

    @Override
    public final boolean isLoading() {
        int i = 0;
        while (true) {
            RegularImmutableList regularImmutableList = this.children;
            if (i >= ((RegularImmutableList) regularImmutableList).size) {
                return false;
            }
            if (((StreamEntry) regularImmutableList.get(i)).loader.isLoading()) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        long minTypedPositionUs = Long.MAX_VALUE;
        long minPositionUs = Long.MAX_VALUE;
        int i = 0;
        while (true) {
            RegularImmutableList regularImmutableList = this.children;
            if (i >= ((RegularImmutableList) regularImmutableList).size) {
                break;
            }
            StreamEntry entry = (StreamEntry) regularImmutableList.get(i);
            long bufferedPositionUs = entry.loader.getBufferedPositionUs();
            ImmutableList trackTypes = entry.trackTypes;
            // Only children whose track types include 1, 2 or 4 count toward the typed minimum,
            // while every reporting child counts toward the overall minimum.
            if ((trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4)) && bufferedPositionUs != Long.MIN_VALUE) {
                minTypedPositionUs = Math.min(minTypedPositionUs, bufferedPositionUs);
            }
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, bufferedPositionUs);
            }
            i++;
        }
        // Example: child A with types {1} at 5000 and child B with types {3} at 2000 returns 5000
        // and caches it. If A later reports Long.MIN_VALUE while B is at 3000, the cached 5000 is
        // returned; 3000 would be used only if nothing had been cached.
        if (minTypedPositionUs != Long.MAX_VALUE) {
            this.cachedTimeUs = minTypedPositionUs;
            return minTypedPositionUs;
        } else if (minPositionUs == Long.MAX_VALUE) {
            // No child reported a position, so the whole stream reports Long.MIN_VALUE.
            return Long.MIN_VALUE;
        } else {
            if (this.cachedTimeUs == -9223372036854775807L) {
                return minPositionUs;
            }
            return this.cachedTimeUs;
        }
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        boolean progressed = false;
        boolean progressedThisPass;
        do {
            long nextPositionUs = getNextLoadPositionUs();
            if (nextPositionUs == Long.MIN_VALUE) {
                return progressed;
            }
            progressedThisPass = false;
            int i = 0;
            while (true) {
                RegularImmutableList regularImmutableList = this.children;
                if (i >= ((RegularImmutableList) regularImmutableList).size) {
                    break;
                }
                long childNextPositionUs = ((StreamEntry) regularImmutableList.get(i)).loader.getNextLoadPositionUs();
                // A child is advanced if it sits at the overall minimum or its next position is at
                // or before the playback position. For example, next positions 100 and 300 with
                // playback at 200 advance only the first child.
                boolean behind = childNextPositionUs != Long.MIN_VALUE && childNextPositionUs <= loadingInfo.playbackPositionUs;
                if (childNextPositionUs == nextPositionUs || behind) {
                    progressedThisPass |= ((StreamEntry) regularImmutableList.get(i)).loader.continueLoading(loadingInfo);
                }
                i++;
            }
            progressed |= progressedThisPass;
        } while (progressedThisPass);
        return progressed;
    }

    @Override
    public final long getNextLoadPositionUs() {
        int i = 0;
        long minPositionUs = Long.MAX_VALUE;
        while (true) {
            RegularImmutableList regularImmutableList = this.children;
            if (i >= ((RegularImmutableList) regularImmutableList).size) {
                break;
            }
            long nextPositionUs = ((StreamEntry) regularImmutableList.get(i)).loader.getNextLoadPositionUs();
            if (nextPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, nextPositionUs);
            }
            i++;
        }
        // All children reported Long.MIN_VALUE, or there are no children, so Long.MIN_VALUE is
        // passed on.
        if (minPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPositionUs;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        int i = 0;
        while (true) {
            RegularImmutableList regularImmutableList = this.children;
            if (i < ((RegularImmutableList) regularImmutableList).size) {
                ((StreamEntry) regularImmutableList.get(i)).reevaluateBuffer(positionUs);
                i++;
            } else {
                return;
            }
        }
    }

}
