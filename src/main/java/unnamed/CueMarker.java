package unnamed;

/**
 * A marker read from the editor settings: its id, its start and end, and whether it is on.
 */
public final class CueMarker {
    public final int id;
    public final int start;
    public final int end;
    public final boolean enabled;

    public CueMarker(int id, int start, int end, boolean enabled) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.enabled = enabled;
    }
}
