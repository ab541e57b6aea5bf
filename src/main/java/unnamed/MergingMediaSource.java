/*
 * Media source that merges several child sources into one. Each child reports its timeline through
 * onChildTimeline, and all of them must have the same period count. createPeriod builds one child
 * period per source and wraps them in a MergedPeriod. childTimelines keeps, per child, the periods
 * in creation order, which mapChildKey and releasePeriod depend on. The descriptor and the
 * published timeline come from the first child.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MergingMediaSource extends SnapshotStore {

    /**
     * Default descriptor, returned by getMediaDescriptor when there are no child sources.
     */
    public static final MediaDescriptor mediaInfo;
    public final MediaSourceNode[] sources;
    public final SourceTimeline[] timelines;
    /**
     * Children whose timeline has not arrived yet. The merged timeline is published only once this
     * list is empty.
     */
    public final ArrayList pendingSources;
    public final ArrayList childTimelines;
    /**
     * Holds the period count of the first timeline reported, and -1 until then. Every later child
     * must report the same count.
     */
    public int primaryPeriodIndex;
    /**
     * Offsets indexed by period and then by child. createPeriod subtracts them from the requested
     * position.
     */
    public long[][] periodOffsets;
    /**
     * Set when child timelines disagree on the period count, and thrown by maybeThrowError.
     */
    public MergeException pendingError;

    static {
        final SeqIterator emptyIterator = Seq.EMPTY_ITERATOR;
        final SeqImpl emptySeq = SeqImpl.EMPTY;
        final List emptyList = Collections.EMPTY_LIST;
        final RequestMetadata a = RequestMetadata.EMPTY;
        mediaInfo = new MediaDescriptor("MergingMediaSource", new ClippingSettings(), null, new PlaybackSettings(), MediaMetadataSet.EMPTY);
    }

    public MergingMediaSource(final SchemaFactoryC schemaFactoryC, final MediaSourceNode... sources) {
        this.sources = sources;
        // Copied into a mutable list because children are removed from it as they report.
        this.pendingSources = new ArrayList(Arrays.asList(sources));
        this.primaryPeriodIndex = -1;
        // One list per child, in child order, filled by createPeriod.
        this.childTimelines = new ArrayList(sources.length);
        for (int i = 0; i < sources.length; ++i) {
            this.childTimelines.add(new ArrayList());
        }
        this.timelines = new SourceTimeline[sources.length];
        this.periodOffsets = new long[0][];
        new HashMap();
        final ArrayBackedTable arrayBackedTable = new ArrayBackedTable(0);
        // The check passes on a freshly created table with 0 entries.
        Checks2.check(arrayBackedTable.isEmpty());
    }

    @Override
    public final void updateMediaDescriptor(final MediaDescriptor mediaDescriptor) {
        // Descriptor updates go only to the first child.
        this.sources[0].updateMediaDescriptor(mediaDescriptor);
    }

    @Override
    public final void releasePeriod(final MediaPeriodSource mediaPeriodSource) {
        final MergedPeriod mergedPeriod = (MergedPeriod)mediaPeriodSource;
        int n = 0;
        while (true) {
            final MediaSourceNode[] sources = this.sources;
            if (n >= sources.length) {
                return;
            }
            final List list = (List)this.childTimelines.get(n);
            // The periods of a child that were wrapped are unwrapped, so the entry matches the
            // period that was recorded in createPeriod.
            final boolean[] wrapped = mergedPeriod.wrapped;
            final MediaPeriodSource[] periods = mergedPeriod.periods;
            final MediaPeriodSource child = wrapped[n] ? ((WrappedPeriod) periods[n]).inner : periods[n];
            for (int n2 = 0; n2 < list.size(); ++n2) {
                if (((PeriodEntry)list.get(n2)).period.equals(child)) {
                    // Only the first matching entry is removed from that child's list. The child
                    // source then releases its own period.
                    list.remove(n2);
                    break;
                }
            }
            sources[n].releasePeriod(mergedPeriod.wrapped[n] ? ((WrappedPeriod) periods[n]).inner : periods[n]);
            ++n;
        }
    }

    @Override
    public final MediaPeriodSource createPeriod(final EntryKey entryKey, final BufferAllocator allocator, final long n) {
        final MediaSourceNode[] sources = this.sources;
        final MediaPeriodSource[] array = new MediaPeriodSource[sources.length];
        // The period index is looked up in the first child's timeline, and that same index then
        // picks the period UID in every other child.
        final int e = this.timelines[0].indexOfPeriod(entryKey.periodUid);
        for (int i = 0; i < array.length; ++i) {
            final EntryKey a = entryKey.withPeriodUid(this.timelines[i].periodUidAt(e));
            // Each child gets its own key and a start position shifted by its offset. With offsets
            // {0, 500} at period e and n = 1000, the first child starts at 1000 and the second at
            // 500.
            array[i] = sources[i].createPeriod(a, allocator, n - this.periodOffsets[e][i]);
            ((List)this.childTimelines.get(i)).add(new PeriodEntry(a, array[i]));
        }
        return new MergedPeriod(this.periodOffsets[e], array);
    }

    @Override
    public final MediaDescriptor getMediaDescriptor() {
        final MediaSourceNode[] sources = this.sources;
        if (sources.length > 0) {
            return sources[0].getMediaDescriptor();
        }
        return MergingMediaSource.mediaInfo;
    }

    @Override
    public final void prepareSource(final PurchaseListener purchaseListener) {
        // The handler is created before any child is prepared, so it exists when children start
        // reporting.
        this.handler = Constants3.createHandler();
        for (int i = 0; i < this.sources.length; ++i) {
            this.prepareChild(i, this.sources[i]);
        }
    }

    @Override
    public final void releaseSource() {
        super.releaseSource();
        // Returns the merge to its state from before preparation: no timelines, no count, no
        // error, and every child pending again.
        Arrays.fill(this.timelines, null);
        this.primaryPeriodIndex = -1;
        this.pendingError = null;
        this.pendingSources.clear();
        Collections.addAll(this.pendingSources, this.sources);
    }

    @Override
    public final void maybeThrowError() {
        try {
            final MergeException pendingError = this.pendingError;
            if (pendingError != null) {
                // A pending merge error takes priority over errors from the children.
                throw pendingError;
            }
            super.maybeThrowError();
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onChildTimeline(final Object o, final MediaSourceNode sourceNode, final SourceTimeline timeline) {
        // The id object is taken as the child's index into timelines.
        final Integer n = (Integer)o;
        // After a count mismatch, later timelines are ignored.
        if (this.pendingError != null) {
            return;
        }
        int c;
        if (this.primaryPeriodIndex == -1) {
            this.primaryPeriodIndex = timeline.periodCount();
        }
        else if (timeline.periodCount() != (c = this.primaryPeriodIndex)) {
            this.pendingError = new MergeException();
            return;
        }
        final long[][] periodOffsets = this.periodOffsets;
        // The offset table is sized once, from the first count and the number of children. For 2
        // periods and 3 children, it is long[2][3].
        if (periodOffsets.length == 0) {
            final SourceTimeline[] timelines = this.timelines;
            c = this.primaryPeriodIndex;
            final int[] array = new int[2];
            array[1] = timelines.length;
            array[0] = c;
            this.periodOffsets = (long[][])Array.newInstance(Long.TYPE, array);
        }
        this.pendingSources.remove(sourceNode);
        this.timelines[n] = timeline;
        if (this.pendingSources.isEmpty()) {
            // The merged timeline is published only after every child has reported, and it is the
            // first child's timeline.
            this.refreshSourceInfo(this.timelines[0]);
        }
    }

    @Override
    public final EntryKey mapChildKey(final Object o, final EntryKey entryKey) {
        final int n = (Integer)o;
        final List list = (List)this.childTimelines.get(n);
        // Finds the position of the key in child n's list and returns the key at the same position
        // in child 0's list. This works because createPeriod appends to every list in step. It
        // returns null when the key is not found.
        for (int i = 0; i < list.size(); ++i) {
            if (((PeriodEntry)list.get(i)).id.equals(entryKey)) {
                return ((PeriodEntry)((List)this.childTimelines.get(0)).get(i)).id;
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
