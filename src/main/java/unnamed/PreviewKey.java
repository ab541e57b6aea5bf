package unnamed;

import com.obritra.editor.NativeEditor;

import java.util.Objects;

/** One blend mode preview to render: the editor, the mode and the bitmap size. Equal keys give the same preview. */
public final class PreviewKey {
    public final NativeEditor editor;
    public final int mode;
    public final int width;
    public final int height;

    public PreviewKey(NativeEditor editor, int mode, int width, int height) {
        this.editor = editor;
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviewKey)) {
            return false;
        }
        PreviewKey key = (PreviewKey) other;
        return editor == key.editor && mode == key.mode && width == key.width && height == key.height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(editor), mode, width, height);
    }
}
