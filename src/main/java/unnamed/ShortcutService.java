/*
 * Binder interface for a remote service reached through Android IPC, declaring the calls a client
 * can make on it. Three boolean checks take a callback or a client identity, and one call cancels
 * a session by name. Most remaining calls take a name, a data string, an event payload and, in
 * most cases, a client identity, together with listener and progress-listener arguments, and
 * return nothing. A session start takes two bundles, extras and a result listener. The last three
 * methods return a playback controller and two version objects.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ShortcutService extends IInterface {
    boolean hasSession(BinderCallback callback);

    boolean isReady(BinderCallback callback);

    void cancelSession(String name);

    void subscribe(String name, String data, EventPayload payload, ClientIdentity identity, DialogListener listener, ProgressListener progressListener);

    void fetchAccount(String name, String data, EventPayload payload, ClientIdentity identity, CallbackInterface callback, ProgressListener progressListener);

    void queryAccount(String name, String data, EventPayload payload, ClientIdentity identity, ExportListener listener, ProgressListener progressListener);

    void submitRequest(String name, String data, EventPayload payload, ClientIdentity identity, PrintListener listener, ProgressListener progressListener, ColorOptions options);

    void queryStatus(String name, String data, EventPayload payload, ClientIdentity identity, ExportListener listener, ProgressListener progressListener);

    void requestAccess(String name, String data, EventPayload payload, ClientIdentity identity, FilterCriteria criteria, ProgressListener progressListener, ExtrasBundle extras);

    void updateAccess(String name, String data, EventPayload payload, ClientIdentity identity, FilterCriteria criteria, ProgressListener progressListener, ExtrasBundle extras);

    boolean isConnected(ClientIdentity identity);

    void registerListener(String name, String data, EventPayload payload, BinderCallback callback, ValueHolder2 holder, ProgressListener progressListener);

    void startSession(ClientIdentity identity, String name, Bundle first, Bundle second, ExtrasBundle extras, ResultListener listener);

    IPlaybackController getStatus();

    Version getSecondaryState();

    Version getPrimaryState();
}
