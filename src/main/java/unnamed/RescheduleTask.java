package unnamed;

/** Schedules the upload again when there is no network. */
public final class RescheduleTask {
    public final Object binding;
    public final UploadTarget target;
    public final int attempt;

    public RescheduleTask(Object binding, UploadTarget target, int attempt) {
        this.binding = binding;
        this.target = target;
        this.attempt = attempt;
    }
}
