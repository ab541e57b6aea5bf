package unnamed;

import android.os.Bundle;

/** Receives analytics events: to log them, or to record them as crash-report breadcrumbs. */
public interface EventLogListener {
    void logAnalyticsEvent(Bundle params);

    void recordBreadcrumb(String name, Bundle params);
}
