package unnamed;

import android.os.Bundle;

/** Posts analytics events with their origin and name. */
public abstract class EventConnectorImpl implements EventConnector {
    public abstract void postEvent(String origin, String name, Bundle params);
}
