package unnamed;

import android.os.Bundle;

/** Receives analytics events by name. */
public interface AnalyticsEventReceiver {
    void w(String name, Bundle params);
}
