package unnamed;

import android.util.Log;

/**
 * A command that a creative sends to the app (such as "storePicture"), run against client; kind
 * tells the commands apart. A command that cannot be carried out reports why.
 */
public abstract class EventBuilder {
    public final int kind;
    public final Object client;
    public final String action;

    public EventBuilder(int kind, Object client, String action) {
        this.kind = kind;
        this.client = client;
        this.action = action;
    }

    public void reportError(String message) {
        Log.w("Ads", "Error in " + action + ": " + message);
    }
}
