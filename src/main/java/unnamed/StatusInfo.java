package unnamed;

/**
 * A change of an engine task: its id and type, progress, and whether it is running, can be
 * cancelled, and ended without finishing.
 */
public final class StatusInfo {
    public final long id;
    public final int type;
    public final int progress;
    public final boolean running;
    public final boolean cancellable;
    public final boolean aborted;

    public StatusInfo(long id, int type, int progress, boolean running, boolean cancellable, boolean aborted) {
        this.id = id;
        this.type = type;
        this.progress = progress;
        this.running = running;
        this.cancellable = cancellable;
        this.aborted = aborted;
    }
}
