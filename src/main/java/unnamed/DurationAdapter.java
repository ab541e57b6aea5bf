/*
 * A timeline wrapper whose reported duration is the durationUs field of the given source timeline.
 */
package unnamed;

public final class DurationAdapter extends TimelineWrapper {
    public final SourceTimeline source;

    @Override
    public final long getDuration() {
        return source.durationUs;
    }

    public DurationAdapter(final SourceTimeline source, final os3 map) {
        super(map);
        this.source = source;
    }
}
