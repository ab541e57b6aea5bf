package unnamed;

/**
 * Posted on the event bus when the export settings of a project change.
 */
public final class ExportEvent {
    public final String projectId;

    public ExportEvent(String projectId) {
        this.projectId = projectId;
    }
}
