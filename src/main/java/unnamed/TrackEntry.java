package unnamed;

/** One track of a group, with the renderer it belongs to and how well that renderer supports it. */
public class TrackEntry {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final TrackParameters parameters;
    public final int support;

    public TrackEntry(int rendererIndex, TrackGroupInfo group, int trackIndex, TrackParameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
