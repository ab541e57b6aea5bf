package unnamed;

import android.content.Context;

/**
 * Decides whether a request can be served by the services installed on this device, and handles
 * the request when it cannot.
 */
public interface VersionChecker {
    boolean isSupported(Context context, Object request, Object options);

    void handleUnsupported(Context context, Object request, Object options);
}
