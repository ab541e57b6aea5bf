package unnamed;

import android.content.Context;

import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The vectorizer's controls. Its state table (params; selection is the same table once a state
 * has come) holds the colour mode (field 4), the placement (6), the busy flag (8, set while it
 * works), the colour count or threshold (10), the detail (12) and the preset (14). Commands set
 * the colours (5), the detail (6) and, as a pair of doubles, a range.
 */
public final class VectorizeSettings extends NativeEditorControls {
    public static final int SET_COLORS = 5;
    public static final int SET_DETAILS = 6;

    /** The presets, in menu order. */
    public static final List<VectorizeOption> enumEntries = new ArrayList<>();

    public FlatBufferRoot params;
    public FlatBufferRoot selection;

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatBufferRoot root = new FlatBufferRoot();
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        this.params = root;
        this.selection = root;
    }

    public final VectorizeOption getOptions() {
        VectorizeOption options = new VectorizeOption(0, 0, null);
        FlatBufferRoot table = this.params;
        if (table != null) {
            int offset = table.fieldOffset(4);
            options.colorMode = offset != 0 ? table.buffer.getInt(offset + table.position) : 0;
            offset = table.fieldOffset(6);
            options.placement = offset != 0 ? table.buffer.getInt(offset + table.position) : 0;
            offset = table.fieldOffset(10);
            options.colors = offset != 0 ? (float) table.buffer.getDouble(offset + table.position) : 0.0F;
            offset = table.fieldOffset(12);
            options.details = offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
        }
        return options;
    }

    /** The label of the current preset, or "custom" when the settings match none. */
    public final String getPresetName(Context context) {
        FlatBufferRoot table = this.params;
        int preset = -1;
        if (table != null) {
            int offset = table.fieldOffset(14);
            preset = offset != 0 ? table.buffer.getInt(offset + table.position) : -1;
        }
        if (preset >= 0 && preset < enumEntries.size() && enumEntries.get(preset).labelRes != 0) {
            return context.getString(enumEntries.get(preset).labelRes);
        }
        return context.getString(R.string.custom);
    }

    public final void setRange(int id, double[] range) {
        sendDoubleArray(id, range);
    }
}
