package unnamed;

/**
 * An event from the native editor: an editor action (kind 1) or a transient message (kind 2),
 * each carried as its code.
 */
public final class NativeEditorEvent {
    public final int code;
    public final int kind;

    public NativeEditorEvent(int code, int kind) {
        this.code = code;
        this.kind = kind;
    }
}
