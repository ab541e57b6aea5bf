/*
 * RemoteCall that obtains a signal generator for the stored context and config. The remote path
 * asks the service binder directly, and the local path loads a creator class by name and calls it.
 * fallback and any failure on the local path give null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class SignalGeneratorProxy extends RemoteCall
{
    public final Context context;
    public final SignalConfig config;
    
    public SignalGeneratorProxy(final ClientRegistry registry, final Context context, final SignalConfig config) {
        this.context = context;
        this.config = config;
    }
    
    @Override
    public final Object fallback() {
        return null;
    }
    
    @Override
    public final Object callLocal() {
        final BinderCallback binderCallback = new BinderCallback(this.context);
        SignalGeneratorCreator creator;
        try {
            // The creator is loaded by class name through the helper for this context. A null
            // binder leaves the creator null.
            final IBinder b = (IBinder) CollectionHelper.forContext(this.context).instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
            final int stubCode = SignalCreatorStub.code;
            if (b == null) {
                creator = null;
            }
            else {
                final IInterface queryLocalInterface = b.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                // An object that already implements the interface in this process is used
                // directly. Any other binder is wrapped in a proxy for that interface name.
                if (queryLocalInterface instanceof SignalGeneratorCreator) {
                    creator = (SignalGeneratorCreator)queryLocalInterface;
                }
                else {
                    creator = new SignalGeneratorCreatorProxy(b, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", 5);
                }
            }
        }
        catch (Exception ex) {
            // A loading failure is wrapped and caught right away, so callLocal returns null
            // instead of throwing.
            try {
                throw new ModuleLoadException(ex);
            }
            catch (ModuleLoadException ex2) {
                return null;
            }
        }
        try {
            return ((SignalGeneratorCreatorProxy)creator).createSignalGenerator(binderCallback, this.config);
        }
        catch (NullPointerException | RemoteException ex) {}
        return null;
    }
    
    @Override
    public final Object callRemote(final ServiceBinder serviceBinder) {
        return serviceBinder.queryState(new BinderCallback(this.context), this.config, 262180000);
    }
}
