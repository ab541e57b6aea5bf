/*
 * Holds a non-empty set of tracks from one TrackGroup. Their formats are sorted by
 * FormatComparators.SORT_ORDER, and a parallel array gives each sorted format's position in the
 * group. Positions in this selection therefore follow the sort, not the order of the tracks
 * argument, and indexOf and getIndexAt translate between the two. Equality uses the group and the
 * index array. A static helper also hands bandwidth samples to a list of listeners.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

public final class IndexedTrackSelection implements TrackSelection {
    public final int length;
    /**
     * 0 means not computed yet, so a hash that works out to 0 is recomputed on every call.
     */
    public int cachedHash;
    public final int[] indices;
    public final CodecFormat[] formats;
    public final TrackGroup trackGroup;

    public IndexedTrackSelection(TrackGroup trackGroup, int[] tracks) {
        int length = tracks.length;
        // An empty tracks array throws here.
        Checks2.checkArgument(length > 0);
        // Throws NullPointerException for a null group.
        trackGroup.getClass();
        CodecFormat[] groupFormats = trackGroup.formats;

        this.trackGroup = trackGroup;
        this.length = length;
        this.formats = new CodecFormat[length];

        for (int i = 0; i < tracks.length; ++i) {
            // Each entry of tracks must be a valid index into the group's formats.
            this.formats[i] = groupFormats[tracks[i]];
        }

        Arrays.sort(this.formats, FormatComparators.SORT_ORDER);
        this.indices = new int[this.length];

        for (int i = 0; i < this.length; ++i) {
            // Position of the sorted format within the group, matched by identity.
            int index = -1;
            for (int j = 0; j < groupFormats.length; j++) {
                // Matching is by identity, not equals, so two equal but separate formats keep
                // their own positions, while a track listed twice in tracks maps to the same
                // position twice. The search always finds a match, because every format came from
                // this group.
                if (this.formats[i] == groupFormats[j]) {
                    index = j;
                    break;
                }
            }
            this.indices[i] = index;
        }

    }

    public static void notifyBandwidthSample(ArrayList listeners, long[] sampledBytesByPrimaryRendererGroup) {
        // Total of the first two entries. The array needs at least two entries and one per
        // listener; e.g. {100, 50} with two listeners gives (150, 100) to the first and (150, 50)
        // to the second.
        long availableBytes = sampledBytesByPrimaryRendererGroup[0] + sampledBytesByPrimaryRendererGroup[1];
        for (int i = 0; i < listeners.size(); i++) {
            ChainedBuilder listener = (ChainedBuilderEntry) listeners.get(i);
            // Null listeners are skipped, but each still uses up its array index.
            if (listener != null) {
                listener.accept(new BandwidthSample(availableBytes, sampledBytesByPrimaryRendererGroup[i]));
            }
        }
    }

    @Override
    public int indexOf(int indexInTrackGroup) {
        // Linear scan that returns the first sorted position holding the group index, or -1.
        for(int i = 0; i < this.length; ++i) {
            if (this.indices[i] == indexInTrackGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            IndexedTrackSelection selection = (IndexedTrackSelection)other;
            return this.trackGroup.equals(selection.trackGroup) && Arrays.equals(this.indices, selection.indices);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            int result = System.identityHashCode(this.trackGroup);
            result = 31 * result + Arrays.hashCode(this.indices);
            this.cachedHash = result;
        }
        return this.cachedHash;
    }

    @Override
    public int size() {
        return this.indices.length;
    }

    @Override
    public CodecFormat getSelectedFormat() {
        // The first format in sort order, not the first track passed in.
        return this.formats[0];
    }

    @Override
    public int getFirstIndex() {
        return this.indices[0];
    }

    @Override
    public int getIndexAt(int position) {
        return this.indices[position];
    }

    @Override
    public CodecFormat getFormat(int index) {
        return this.formats[index];
    }

}
