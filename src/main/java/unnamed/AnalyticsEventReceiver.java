package unnamed;

import android.os.Bundle;

/** Receives analytics events by name. */
public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
