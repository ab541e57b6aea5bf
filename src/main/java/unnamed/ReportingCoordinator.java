package unnamed;

/** Stores crash and non-fatal events for the session they happened in. */
public interface ReportingCoordinator {
    void persistEvent(Throwable throwable, Thread thread, String type, EventMetadata metadata, boolean includeAllThreads);
}
