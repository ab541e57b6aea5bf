package unnamed;

/** Writes one breadcrumb, timed from the reporter's start, into its log. */
public final class BreadcrumbTask implements Runnable {
    public final CrashlyticsHolder core;
    public final long offset;
    public final String message;

    public BreadcrumbTask(CrashlyticsHolder core, long offset, String message) {
        this.core = core;
        this.offset = offset;
        this.message = message;
    }

    @Override
    public void run() {
        this.core.log.write(this.offset, this.message);
    }
}
