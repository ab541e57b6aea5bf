package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extends IInterface, so implementations must supply asBinder for Binder calls.
 */
public interface IEditorService extends IInterface {
    void registerListener(EventPayload listener);

    /** Sends an ad request to the ad service. */
    void loadAd(AdRequestData request) throws RemoteException;

    void notifyEvent(EventPayload event, int io);

    String getName();
    String getVersion();
    boolean isReady();
}
