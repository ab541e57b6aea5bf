package unnamed;

/**
 * Single-method callback, so it can be implemented by a lambda.
 */
public interface ResultCallback6 {
    void onResult(NativeEditorEvent payload);
}
