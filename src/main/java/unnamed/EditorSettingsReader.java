/*
 * Decodes a FlatBuffers-style settings table handed over from native code into the shared
 * DEFAULT_SETTINGS object, overwriting its fields in place. onNativeBuffer locates the root table,
 * reads each field by its vtable slot, substitutes a default when a field is absent, then rebuilds
 * the item list from a vector of sub-tables. Because the static object is both the fallback and
 * the destination, each callback replaces what earlier callbacks stored, and readers of
 * DEFAULT_SETTINGS see the latest buffer.
 */
package unnamed;

import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.UUID;

public final class EditorSettingsReader extends NativeEditorControls {
    /**
     * Mutable singleton that starts with the values below and is then rewritten by every
     * onNativeBuffer call.
     */
    public static final AlignmentState DEFAULT_SETTINGS;

    static  {
        // These starting values match the fallbacks used when the buffer omits a field, e.g.
        // columns and rows 1, rotation 360.0, zoom 100.0.
        AlignmentState defaults = new AlignmentState();
        defaults.items = new ArrayList();
        DEFAULT_SETTINGS = defaults;
        defaults.alignment = 0;
        defaults.columns = 1;
        defaults.rows = 1;
        defaults.gap = 0;
        defaults.guidesVisible = true;
        defaults.rulersVisible = true;
        defaults.snapToGrid = true;
        defaults.rotation = 360.0;
        defaults.zoom = 100.0;
    }

    @Override
    public final void onNativeBuffer(ByteBuffer buffer) {
        FlatTable table = new FlatBufferTableReader();
        // The root offset is read little-endian at the buffer's current position and added to that
        // position, so a buffer that was sliced or advanced still resolves.
        table.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        // fieldOffset yields 0 when a slot is absent from the vtable; slots advance by 2 per
        // field, 4 being the first.
        int headerOffset = table.fieldOffset(4);
        if (headerOffset != 0) {
            table.buffer.getLong(headerOffset + table.position);
        }
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        int alignmentOffset = table.fieldOffset(6);
        // Absent ints fall back to 0 here, while columns and rows below fall back to 1, so missing
        // fields still give a 1×1 grid.
        settings.alignment = alignmentOffset == 0 ? 0 : table.buffer.getInt(alignmentOffset + table.position);
        int snapEnabledOffset = table.fieldOffset(8);
        // Booleans are single bytes, true when nonzero; snapEnabled defaults to false, while
        // guides, rulers and snap-to-grid default to true when absent.
        settings.snapEnabled = (snapEnabledOffset != 0) && (table.buffer.get(snapEnabledOffset + table.position) != 0);
        int offsetOffset = table.fieldOffset(10);
        settings.offset = offsetOffset == 0 ? 0 : table.buffer.getInt(offsetOffset + table.position);
        int columnsOffset = table.fieldOffset(12);
        settings.columns = columnsOffset == 0 ? 1 : table.buffer.getInt(columnsOffset + table.position);
        int rowsOffset = table.fieldOffset(14);
        settings.rows = rowsOffset == 0 ? 1 : table.buffer.getInt(rowsOffset + table.position);
        int gapOffset = table.fieldOffset(16);
        settings.gap = gapOffset == 0 ? 0 : table.buffer.getInt(gapOffset + table.position);
        int guidesOffset = table.fieldOffset(18);
        settings.guidesVisible = (guidesOffset == 0) || (table.buffer.get(guidesOffset + table.position) != 0);
        int rulersOffset = table.fieldOffset(20);
        settings.rulersVisible = (rulersOffset == 0) || (table.buffer.get(rulersOffset + table.position) != 0);
        int snapToGridOffset = table.fieldOffset(22);
        settings.snapToGrid = (snapToGridOffset == 0) || (table.buffer.get(snapToGridOffset + table.position) != 0);
        int originXOffset = table.fieldOffset(24);
        settings.originX = originXOffset == 0 ? 0.0 : table.buffer.getDouble(originXOffset + table.position);
        int originYOffset = table.fieldOffset(26);
        settings.originY = originYOffset == 0 ? 0.0 : table.buffer.getDouble(originYOffset + table.position);
        int originZOffset = table.fieldOffset(28);
        settings.originZ = originZOffset == 0 ? 0.0 : table.buffer.getDouble(originZOffset + table.position);
        int originWOffset = table.fieldOffset(30);
        settings.originW = originWOffset == 0 ? 0.0 : table.buffer.getDouble(originWOffset + table.position);
        int flagAOffset = table.fieldOffset(32);
        settings.flagA = flagAOffset == 0 ? 0 : table.buffer.getInt(flagAOffset + table.position);
        int flagBOffset = table.fieldOffset(34);
        settings.flagB = flagBOffset == 0 ? 0 : table.buffer.getInt(flagBOffset + table.position);
        int flagCOffset = table.fieldOffset(36);
        settings.flagC = flagCOffset == 0 ? 0 : table.buffer.getInt(flagCOffset + table.position);
        int flagDOffset = table.fieldOffset(38);
        settings.flagD = flagDOffset == 0 ? 0 : table.buffer.getInt(flagDOffset + table.position);
        int spacingAOffset = table.fieldOffset(40);
        settings.spacingA = spacingAOffset == 0 ? 0.0 : table.buffer.getDouble(spacingAOffset + table.position);
        int spacingBOffset = table.fieldOffset(42);
        settings.spacingB = spacingBOffset == 0 ? 0.0 : table.buffer.getDouble(spacingBOffset + table.position);
        int spacingCOffset = table.fieldOffset(44);
        settings.spacingC = spacingCOffset == 0 ? 0.0 : table.buffer.getDouble(spacingCOffset + table.position);
        int spacingDOffset = table.fieldOffset(46);
        settings.spacingD = spacingDOffset == 0 ? 0.0 : table.buffer.getDouble(spacingDOffset + table.position);
        int spacingEOffset = table.fieldOffset(48);
        settings.spacingE = spacingEOffset == 0 ? 0.0 : table.buffer.getDouble(spacingEOffset + table.position);
        int spacingFOffset = table.fieldOffset(50);
        settings.spacingF = spacingFOffset == 0 ? 0.0 : table.buffer.getDouble(spacingFOffset + table.position);
        int spacingGOffset = table.fieldOffset(52);
        settings.spacingG = spacingGOffset == 0 ? 0.0 : table.buffer.getDouble(spacingGOffset + table.position);
        int rotationOffset = table.fieldOffset(54);
        // A missing rotation becomes 360.0 and a missing zoom (slot 58) 100.0, matching the static
        // defaults.
        settings.rotation = rotationOffset == 0 ? 360.0 : table.buffer.getDouble(rotationOffset + table.position);
        int skewOffset = table.fieldOffset(56);
        settings.skew = skewOffset == 0 ? 0.0 : table.buffer.getDouble(skewOffset + table.position);
        int zoomOffset = table.fieldOffset(58);
        settings.zoom = zoomOffset == 0 ? 100.0 : table.buffer.getDouble(zoomOffset + table.position);
        int uuidHighOffset = table.fieldOffset(60);
        // The id is stored as two longs in slots 60 and 62, used as the UUID's most- and
        // least-significant bits; a missing slot counts as 0, so one present half still yields an
        // id, e.g. only slot 62 = 5 gives UUID(0, 5).
        long uuidHigh = uuidHighOffset == 0 ? 0L : table.buffer.getLong(uuidHighOffset + table.position);
        // Both halves zero means no id is stored.
        if((uuidHigh == 0L) && (table.fieldOffset(62) == 0 ? 0L : table.buffer.getLong(table.fieldOffset(62) + table.position)) == 0L) {
            settings.uuid = null;
        } else {
            int mostSigOffset = table.fieldOffset(60);
            long mostSigBits = mostSigOffset == 0 ? 0L : table.buffer.getLong(mostSigOffset + table.position);
            settings.uuid = new UUID(mostSigBits, table.fieldOffset(62) == 0 ? 0L : table.buffer.getLong(table.fieldOffset(62) + table.position));
        }

        int timestampOffset = table.fieldOffset(64);
        settings.timestamp = timestampOffset == 0 ? 0L : table.buffer.getLong(timestampOffset + table.position);
        // The vector length sizes the list up front and bounds the loop; an absent vector gives an
        // empty list, replacing any earlier items.
        ArrayList itemList = new ArrayList(table.fieldOffset(66) == 0 ? 0 : table.vectorLength(table.fieldOffset(66)));
        for(int index = 0; index < (table.fieldOffset(66) == 0 ? 0 : table.vectorLength(table.fieldOffset(66))); ++index) {
            TableReader entry = new TableReader(6);
            int vectorOffset = table.fieldOffset(66);
            if(vectorOffset != 0) {
                // Vector elements are 4-byte offsets; indirect follows the element at index to its
                // sub-table, e.g. index 2 reads at vector start + 8.
                entry.init(table.buffer, table.indirect(index * 4 + table.vector(vectorOffset)));
            } else {
                entry = null;
            }

            if(entry != null) {
                // Each item table holds the UUID halves in slots 4 and 6, its text via getText and
                // a long in slot 10, each defaulting to 0 when absent.
                int mostSigOffset = entry.fieldOffset(4);
                long mostSigBits = mostSigOffset == 0 ? 0L : entry.buffer.getLong(mostSigOffset + entry.start);
                long leastSigBits = entry.fieldOffset(6) == 0 ? 0L : entry.buffer.getLong(entry.fieldOffset(6) + entry.start);
                String s = entry.getText();
                // Null text becomes an empty string so ArrangementItem never receives null.
                if(s == null) {
                    s = "";
                }

                int itemTimeOffset = entry.fieldOffset(10);
                ArrangementItem item = new ArrangementItem(new UUID(mostSigBits, leastSigBits), s, itemTimeOffset == 0 ? 0L : entry.buffer.getLong(itemTimeOffset + entry.start));
                itemList.add(item);
            }
        }

        // The list is assigned only after the loop, so the previous items stay in place until
        // decoding finishes.
        settings.items = itemList;
    }
}
