package unnamed;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.editor.color.ComplexColor;

import java.util.Objects;

/**
 * Static helpers: null-safe equality and int comparison, the font scale test, and the encoding
 * of DocumentSettings as a flatbuffer table that the native store keeps and gives back.
 *
 * Document settings table, one field slot per setting in the order DocumentSettings declares
 * them: 0 color (table), 1 width, 2 height, 3 layer index, 4 limit mode, 5 visible, 6 locked,
 * 7 dpi, 8 profile id, 9 profile name, 10 embedded, 11 linked, 12 opacity, 13 blend mode,
 * 14 x offset, 15 y offset. An absent field reads as the default of new DocumentSettings().
 */
public final class EqualityUtils {
    /**
     * Private constructor, so the class is never instantiated and only its static members are
     * used.
     */
    private EqualityUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        // True when both are null, false when only one is, otherwise the result of a.equals(b).
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int compare(int a, int b) {
        // Negative, zero or positive as a is below, equal to or above b, without the overflow risk
        // of a - b.
        return Integer.compare(a, b);
    }

    public static boolean isFontScaleAtLeast1_3(Context context) {
        // The threshold is inclusive: a font scale of exactly 1.3 returns true, and 1.29 returns
        // false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static byte[] serialize(DocumentSettings settings) {
        FlatBufferBuilder builder = new FlatBufferBuilder(128);
        // The nested color table and the strings are built before startTable, because a flatbuffer
        // table cannot be opened while another object is under construction.
        int color = ColorCodec.encode(builder, settings.color);
        // A null string leaves offset 0, which addOffset drops as its default, so the field is
        // absent and limitMode reads back as null.
        int limitMode = settings.limitMode != null ? builder.createString(settings.limitMode) : 0;
        int profileName = settings.profileName != null ? builder.createString(settings.profileName) : 0;
        // 16 is the slot count; each addX below names its slot and skips the write when the value
        // equals the default given.
        builder.startTable(16);
        builder.addOffset(0, color, 0);
        builder.addDouble(1, settings.size.width, 0.0);
        builder.addDouble(2, settings.size.height, 0.0);
        builder.addInt(3, settings.layerIndex, 0);
        builder.addOffset(4, limitMode, 0);
        // visible is written only when false, since true is its default; dpi 96.0, opacity 100.0
        // and blend mode 1 are likewise not stored.
        builder.addBoolean(5, settings.visible, true);
        builder.addBoolean(6, settings.locked, false);
        builder.addDouble(7, settings.dpi, 96.0);
        builder.addInt(8, settings.profileId, 0);
        builder.addOffset(9, profileName, 0);
        builder.addBoolean(10, settings.embedded, false);
        builder.addBoolean(11, settings.linked, false);
        builder.addDouble(12, settings.opacity, 100.0);
        builder.addInt(13, settings.blendMode, 1);
        builder.addInt(14, settings.offsetX, 0);
        builder.addInt(15, settings.offsetY, 0);
        builder.finish(builder.endTable());
        // sizedByteArray copies only the finished bytes out of the builder's larger backing
        // buffer.
        return builder.sizedByteArray();
    }

    public static byte[] toBytes(DocumentSettings settings) {
        return serialize(settings);
    }

    public static DocumentSettings toDocumentSettings(FlatTable table) {
        DocumentSettings defaults = new DocumentSettings();
        // fieldOffset takes the vtable offset 4 + 2 × slot: slot 0 (color) is 4, slot 1 (width) is
        // 6, and slot 15 is 34. It returns 0 when the field is absent.
        int offset = table.fieldOffset(4);
        ComplexColor color = null;
        if (offset != 0) {
            FlatTable colorTable = new FlatTable();
            // The color field stores a relative offset; indirect resolves it to the nested table's
            // absolute position in the same buffer.
            colorTable.init(table.buffer, table.indirect(offset + table.position));
            color = ColorCodec.decode(colorTable);
        }
        offset = table.fieldOffset(6);
        // An absent width or height reads as 0.0, not as a default size.
        double width = offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
        offset = table.fieldOffset(8);
        double height = offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
        offset = table.fieldOffset(10);
        int layerIndex = offset != 0 ? table.buffer.getInt(offset + table.position) : defaults.layerIndex;
        offset = table.fieldOffset(12);
        String limitMode = offset != 0 ? table.readString(offset + table.position) : null;
        offset = table.fieldOffset(14);
        // Booleans are stored as one byte, and any nonzero byte reads as true.
        boolean visible = offset != 0 ? table.buffer.get(offset + table.position) != 0 : defaults.visible;
        // The constructor takes the first five fields; the rest are assigned afterwards, each
        // falling back to the matching field of defaults.
        DocumentSettings settings = new DocumentSettings(limitMode, color != null ? color : defaults.color,
                new CustomSize(width, height), layerIndex, visible);
        offset = table.fieldOffset(16);
        settings.locked = offset != 0 ? table.buffer.get(offset + table.position) != 0 : defaults.locked;
        offset = table.fieldOffset(18);
        settings.dpi = offset != 0 ? table.buffer.getDouble(offset + table.position) : defaults.dpi;
        offset = table.fieldOffset(20);
        settings.profileId = offset != 0 ? table.buffer.getInt(offset + table.position) : defaults.profileId;
        offset = table.fieldOffset(22);
        settings.profileName = offset != 0 ? table.readString(offset + table.position) : defaults.profileName;
        offset = table.fieldOffset(24);
        settings.embedded = offset != 0 ? table.buffer.get(offset + table.position) != 0 : defaults.embedded;
        offset = table.fieldOffset(26);
        settings.linked = offset != 0 ? table.buffer.get(offset + table.position) != 0 : defaults.linked;
        offset = table.fieldOffset(28);
        settings.opacity = offset != 0 ? table.buffer.getDouble(offset + table.position) : defaults.opacity;
        offset = table.fieldOffset(30);
        settings.blendMode = offset != 0 ? table.buffer.getInt(offset + table.position) : defaults.blendMode;
        offset = table.fieldOffset(32);
        settings.offsetX = offset != 0 ? table.buffer.getInt(offset + table.position) : defaults.offsetX;
        offset = table.fieldOffset(34);
        settings.offsetY = offset != 0 ? table.buffer.getInt(offset + table.position) : defaults.offsetY;
        return settings;
    }
}
