/*
 * Requests information through a Play services API client, but only after the installed services
 * pass an availability check. getInfo either returns an immediate failure result or builds one
 * call description and hands it to the inherited doCall. The shared API descriptor is created once
 * in the static block and passed to the superclass constructor for every instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;

public final class AppSetClient extends ApiClientHolder implements Provider {
    public final Context context;
    public final ApiAvailability apiAvailability;
    public static final CacheOwner API;

    public AppSetClient(final Context context, final ApiAvailability apiAvailability) {
        super(context, AppSetClient.API, CacheConfig.NO_OPTIONS, ApiSettings.DEFAULT);
        this.context = context;
        this.apiAvailability = apiAvailability;
    }
    
    @Override
    public final ScopedCloser getInfo() {
        final Context context = this.context;
        final ApiAvailability apiAvailability = this.apiAvailability;
        final int availability = apiAvailability.checkAvailability(context, 212800000);
        // Any non-zero result skips the remote call and returns a result already carrying a
        // StatusException with status code 17.
        if (availability != 0) {
            final StatusException statusException = new StatusException(new Status(17, null, null, null));
            return PrefsProvider.forException(statusException);
        }
        final ApiCallBuilder builder = ApiCallBuilder.create();
        builder.features = new Feature[]{MotionUtils.FEATURE,};
        builder.body = new FieldFactory(this);
        builder.autoResolve = false;
        builder.methodKey = 27601;
        // The built call goes to the inherited doCall with a first argument of 0, and its result
        // is returned unchanged.
        return this.doCall(0, builder.build());
    }

    static {
        API = new CacheOwner(4, "AppSet.API", new ClientFactory(10), new EditorCallbacks2(7));
    }
}
