package unnamed;

import android.content.Context;

/** Reads the advertising id; without the services that supply it there is none. */
public final class AdIdClient {
    public static Object getInfo(Context context) throws java.io.IOException, ServicesUnavailableException {
        throw new ServicesUnavailableException("Advertising id services are not available");
    }
}
