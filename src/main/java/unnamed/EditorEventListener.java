package unnamed;

/**
 * Told by the native editor about its tasks (start, progress, end), about the commands it sends to
 * the UI, and when it has gone idle.
 */
public interface EditorEventListener {
    void onTaskEvent(StatusInfo statusInfo);

    void onEditorCommand(NativeEditorEvent eventPayload);

    void onEditorIdle();
}
