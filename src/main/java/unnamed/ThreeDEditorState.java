package unnamed;

import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 3D controls of the selection. The engine's state table is kept as data (lightData names the
 * same table for the lighting readers). Besides the fields the 3D panels read themselves, it holds
 * the selected item count (4), the geometry and lighting switches (52 and 56, each followed by its
 * mixed flag), the light type (60, mixed flag 62) and the light colour (72, mixed flag 74).
 */
public final class ThreeDEditorState extends NativeEditorControls {
    public final NativeEditor editor;
    public FlatBufferRoot data;
    public FlatBufferRoot lightData;

    public ThreeDEditorState(NativeEditor editor) {
        this.editor = editor;
        attach(editor, 31, 0);
    }

    /** The 3D features beyond the transform need pro. */
    public static boolean isPremium() {
        return NativePremiumAccessManager.isProActive();
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        this.data = root;
        this.lightData = root;
    }

    public final boolean hasSelection() {
        FlatBufferRoot table = this.data;
        int offset = table != null ? table.fieldOffset(4) : 0;
        return offset != 0 && table.buffer.getInt(offset + table.position) > 0;
    }

    public final boolean isGeometryApplied() {
        return readFlag(52);
    }

    public final boolean isLightingApplied() {
        return readFlag(56);
    }

    public final boolean isLightingEnabled() {
        return readFlag(56);
    }

    public final int getLightType() {
        FlatBufferRoot table = this.data;
        int offset = table != null ? table.fieldOffset(60) : 0;
        return offset != 0 ? table.buffer.getInt(offset + table.position) : 0;
    }

    public final int getLightColor() {
        FlatBufferRoot table = this.data;
        int offset = table != null ? table.fieldOffset(72) : 0;
        return offset != 0 ? table.buffer.getInt(offset + table.position) : -1;
    }

    public final boolean readFlag(int field) {
        FlatBufferRoot table = this.data;
        int offset = table != null ? table.fieldOffset(field) : 0;
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }
}
