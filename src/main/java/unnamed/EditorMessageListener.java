/*
 * Callback that receives a NativeEditorEvent as the result of an editor message.
 */
package unnamed;

public interface EditorMessageListener {
    void onResult(NativeEditorEvent payload);
}
