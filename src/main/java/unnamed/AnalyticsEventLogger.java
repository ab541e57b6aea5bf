package unnamed;

import android.os.Bundle;

/** Logs an event with its parameters. */
public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
