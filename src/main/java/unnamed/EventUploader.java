package unnamed;

/**
 * Uploads the events a transport has stored: the context it runs in, the event store and the
 * guard its store work runs under, the scheduler that retries later and the store of its upload
 * metrics.
 */
public abstract class EventUploader {
    public Object context;
    public Object eventStore;
    public Object guard;
    public Object workScheduler;
    public Object metricsStore;

    /** Uploads the events of target now; attempt counts the tries so far. */
    public abstract void upload(UploadTarget target, int attempt);
}
