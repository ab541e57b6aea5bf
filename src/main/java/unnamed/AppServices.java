/*
 * Holds a storage manager together with the application-wide Context, so consumers reach both
 * through one object.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppServices {
    public final StorageManager store;
    public final Context appContext;

    public AppServices(Application application,
                       StorageManager store) {
        this.store = store;
        this.appContext =
                application.getApplicationContext();
    }
}
