package unnamed;

import android.app.Application;

/** A model bound to the application. */
public final class ApplicationModel {
    public final Application application;

    public ApplicationModel(Application application) {
        this.application = application;
    }
}
