/*
 * Wraps a track selection but reports its own track group: indices and counts come from the
 * delegate, while formats are looked up in this wrapper's group. Two wrappers are equal only with
 * an equal delegate and an equal group.
 */
package unnamed;

public final class TrackGroupWrapper implements TrackSelection
{
    public final TrackSelection delegate;
    public final TrackGroup trackGroup;

    public TrackGroupWrapper(TrackSelection delegate, TrackGroup trackGroup)
    {
        this.delegate = delegate;
        this.trackGroup = trackGroup;
    }

    @Override
    public int length()
    {
        return delegate.length();
    }

    @Override
    public TrackGroup getTrackGroup()
    {
        return trackGroup;
    }

    @Override
    public int getIndexInGroup(int index)
    {
        return delegate.getIndexInGroup(index);
    }

    @Override
    public CodecFormat getFormat(int index)
    {
        // Maps the selection index to a group index through the delegate; if it maps 0 to 2, the
        // result is trackGroup.formats[2].
        int groupIndex = delegate.getIndexInGroup(index);
        return trackGroup.formats[groupIndex];
    }

    @Override
    public int getFormatIndex(int index)
    {
        return delegate.getFormatIndex(index);
    }

    @Override
    public int getTrackIndex()
    {
        return delegate.getTrackIndex();
    }

    @Override
    public CodecFormat getSelectedFormat()
    {
        // Uses the delegate's track index directly as an index into this group's formats.
        int groupIndex = delegate.getTrackIndex();
        return trackGroup.formats[groupIndex];
    }

    @Override
    public boolean equals(Object obj)
    {
        if (isDelegateEqual(obj))
        {
            if (obj instanceof TrackGroupWrapper)
            {
                TrackGroupWrapper trackGroupWrapper = (TrackGroupWrapper) obj;
                return trackGroup.equals(trackGroupWrapper.trackGroup);
            }
        }
        return false;
    }

    /**
     * True for the same object or for another wrapper whose delegate is equal; the group is
     * compared by equals.
     */
    public boolean isDelegateEqual(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (!(object instanceof TrackGroupWrapper))
        {
            return false;
        }
        TrackGroupWrapper other = (TrackGroupWrapper) object;
        return delegate.equals(other.delegate);
    }

    @Override
    public int hashCode()
    {
        // Combines both fields that equals compares, so equal wrappers hash alike.
        int hashCode = 31 * delegate.hashCode();
        return hashCode + trackGroup.hashCode();
    }
}
