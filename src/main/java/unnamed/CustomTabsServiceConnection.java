/*
 * Turns an Android service binding into a Custom Tabs session. When the service connects, the
 * binder is wrapped in a CustomTabsServiceInterface and a TabsServiceClient is passed to the
 * subclass through onSessionConnected. appContext must be set before the binding completes;
 * otherwise an illegal state is reported and no client is delivered.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public Context appContext;

    public abstract void onSessionConnected(TabsServiceClient client);

    @Override
    public final void onServiceConnected(
            ComponentName componentName,
            IBinder iBinder) {
        Context context = this.appContext;
        if (context == null) {
            ApiCompatHelper.throwIllegalState(
                    "Custom Tabs Service connected before an applicationcontext has been provided.");
            return;
        }
        int stubId = CustomTabsServiceStub.STUB_ID;
        // A null binder still produces a client, but with a null service, so onSessionConnected
        // implementations must handle that case.
        if (iBinder == null) {
            onSessionConnected(
                    new TabsServiceClient(
                            null,
                            componentName));
            return;
        }
        // queryLocalInterface returns the implementation directly when it lives in this process.
        // Otherwise a proxy holding the binder is built, so calls go through the Binder.
        IInterface queryLocalInterface = iBinder
                .queryLocalInterface(
                        CustomTabsServiceInterface.DESCRIPTOR);
        CustomTabsServiceInterface service;
        if (queryLocalInterface == null ||
            !(queryLocalInterface instanceof CustomTabsServiceInterface)) {
            CustomTabsServiceProxy customTabsServiceProxy = new CustomTabsServiceProxy();
            customTabsServiceProxy.binder = iBinder;
            service = customTabsServiceProxy;
        } else {
            service = (CustomTabsServiceInterface) queryLocalInterface;
        }
        onSessionConnected(
                new TabsServiceClient(
                        service,
                        componentName));
    }
}
