package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The editor's undo and redo state for the toolbar (controls 8): the state table's field 8 says
 * whether undo is possible, field 10 redo. selection is the current item selection.
 */
public final class ToolbarHolder extends NativeEditorControls {
    public final NativeEditor editor;
    public final ColorSource selection;
    public FlatBufferRoot state;

    public ToolbarHolder(NativeEditor editor) {
        this.editor = editor;
        this.selection = new ColorSource(editor, 3);
        attach(editor, 8, 0);
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        this.state = root;
    }

    @Override
    public final void onDetached() {
        this.selection.detach();
    }
}
