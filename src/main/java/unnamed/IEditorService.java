package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations must supply asBinder for Binder calls.
 */
public interface IEditorService extends IInterface {
    void registerListener(EventPayload listener);

    void notifyEvent(EventPayload event, int io);

    String getName();
    String getVersion();
    boolean isReady();
}
