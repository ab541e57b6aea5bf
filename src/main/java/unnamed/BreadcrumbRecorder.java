package unnamed;

/** The crash reporter that analytics events are recorded into as breadcrumbs. */
public class BreadcrumbRecorder {
    public CrashlyticsHolder core;
}
