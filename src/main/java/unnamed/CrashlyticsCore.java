package unnamed;

/** The crash reporter: its user metadata, the handler of uncaught crashes and the report store. */
public abstract class CrashlyticsCore {
    public KeyValueStore userMetadata;
    public CrashHandler crashHandler;
    public ReportingCoordinator reportingCoordinator;

    public abstract void setFlag(String key, Boolean value);

    public abstract String getCurrentSessionId();
}
