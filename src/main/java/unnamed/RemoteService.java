/*
 * Extends IInterface, so an implementation exposes its binder. The calls pass observers,
 * callbacks, settings, events and a stream mode with token, and getState returns an
 * IEditorService.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
    void registerLayerObserver(LayerObserver observer);

    void unregisterListener(RemoteListener listener);

    void requestFrame(FrameRequest event, ExtrasBundle extras);

    void setProjectSettings(ProjectSettings settings);

    void loadDocument(DocumentCallback callback);

    void attachChannel(RemoteChannel channel);

    void setSnapshot(DocumentSnapshot snapshot);

    IEditorService getState();

    void openStream(String mode, StreamCallback callback, StreamToken id);

    void removeTask(TaskCallback callback);

    void sendEvent(RemoteEvent event);

    void saveFile(ColorOptions frame);

    void cancelOperation(OperationCallback callback);
}
