package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Set;

/** A client of a Play services service: it fetches the service for its scopes once bound. */
public abstract class ServiceClient {
    public BaseGmsClient.BaseOnConnectionFailedListener failureListener;

    public abstract void fetchService(Object accountAccessor, Set scopes);

    public abstract Set requiredScopes();
}
