/*
 * Holds one set of export settings as an int-keyed property map plus a UUID, and hands it to
 * native code for DPI, output-size and save-location calculations. Every native call sends the
 * output of serialize, which rebuilds a FlatBuffer through Checks2.createConfiguration each time,
 * so map edits are seen on the next call. Equality and hashing use only the map, which lets
 * NativeExportHelper key its cache by property values.
 */
package com.obritra.export;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;
import java.util.UUID;

import unnamed.ByteBufferUtil;
import unnamed.Checks2;
import unnamed.CustomSize;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.FlatBufferRoot;
import unnamed.FlatTable;
import unnamed.IntOpenHashMap;
import unnamed.NativeLibrary;

public class ExportConfiguration {
    public static final int DEFAULT_VALUE;
    public final UUID uuid;
    /**
     * Keys read or written here: 0 by getOrientation, 1 scale, 2 format, 7 custom DPI, 8 quality,
     * 9 color mode and 10 rotation; an absent key falls back to its getter's default.
     */
    public final IntOpenHashMap properties;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field forces NativeLibrary's static initialization first.
        int ready = NativeLibrary.loadState;
    }

    /**
     * The map is copied into a new one sized to the source's count, so later edits to either side
     * stay apart; the UUID is shared, which is harmless because UUID is immutable.
     */
    public ExportConfiguration(ExportConfiguration exportConfiguration) {
        this.uuid = exportConfiguration.uuid;
        IntOpenHashMap intOpenHashMap = exportConfiguration.properties;
        IntOpenHashMap intOpenHashMap2 = new IntOpenHashMap(intOpenHashMap.count);
        intOpenHashMap2.putAll(intOpenHashMap);
        this.properties = intOpenHashMap2;
    }

    public ExportConfiguration(UUID uUID) {
        this.uuid = uUID;
        this.properties = new IntOpenHashMap(16);
    }

    private static native double nativeComputeDpi(byte[] configuration, double width, double height, int n, double d);

    private static native double[] nativeComputeOutputSize(byte[] configuration, double width, double height, int n, double d);

    private static native byte[] nativeGetSaveLocationComponents(byte[] configuration, String string, String fallback);

    public final Double computeDpi(CustomSize customSize, int n, double d) {
        double d2 = ExportConfiguration.nativeComputeDpi(this.serialize(), customSize.width, customSize.height, n, d);
        // A non-finite reply such as NaN or infinity is turned into null, so callers see a missing
        // value rather than an unusable number.
        Double d3 = Double.isFinite(d2) ? Double.valueOf(d2) : null;
        return d3;
    }

    public final CustomSize computeOutputSize(CustomSize customSize, int n, double d) {
        double[] dArray = ExportConfiguration.nativeComputeOutputSize(this.serialize(), customSize.width, customSize.height, n, d);
        // The reply must carry at least a width and a height; a null or shorter array falls back
        // to a copy of the input, so an 800 by 600 input stays 800 by 600.
        CustomSize customSize2 = dArray != null && dArray.length >= 2 ? new CustomSize(dArray[0], dArray[1]) : new CustomSize(customSize);
        return customSize2;
    }

    public final int getOrientation() {
        Integer n = 0;
        return (Integer) this.properties.getIntOrDefault(0, n);
    }

    public final int getQuality() {
        Integer n = 0;
        return (Integer) this.properties.getIntOrDefault(8, n);
    }

    public final int getColorMode() {
        // Unlike the other int getters, color mode defaults to 2 rather than 0 when key 9 is
        // unset.
        Integer n = 2;
        return (Integer) this.properties.getIntOrDefault(9, n);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            ExportConfiguration exportConfiguration = (ExportConfiguration) o;
            // The UUID is ignored, so configurations with different ids but identical properties
            // are equal; hashCode matches this.
            return Objects.equals(this.properties, exportConfiguration.properties);
        }
        return false;
    }

    public final String[] getSaveLocationComponents(String string, String fallback) {
        byte[] result = ExportConfiguration.nativeGetSaveLocationComponents(this.serialize(), string, fallback);
        if (result != null && result.length != 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(result);
            FlatTable flatTable = new FlatBufferRoot();
            // The reply is a FlatBuffers table whose slots 4, 6 and 8 hold three strings; a
            // missing one becomes an empty string, the given fallback, and null respectively,
            // which are the same defaults used when the reply is empty.
            flatTable.init(byteBuffer, ByteBufferUtil.readRootOffset(byteBuffer, ByteOrder.LITTLE_ENDIAN) + byteBuffer.position());
            String string2 = flatTable.fieldOffset(4) != 0 ? flatTable.readString(flatTable.position + flatTable.fieldOffset(4)) : null;
            string2 = string2 != null ? string2 : "";
            String string3 = flatTable.fieldOffset(6) != 0 ? flatTable.readString(flatTable.position + flatTable.fieldOffset(6)) : null;
            string3 = string3 != null ? string3 : fallback;
            String string4 = flatTable.fieldOffset(8) != 0 ? flatTable.readString(flatTable.position + flatTable.fieldOffset(8)) : null;
            return new String[]{string2, string3, string4};
        }
        String[] arrstring2 = new String[]{"", fallback, null};
        return arrstring2;
    }

    public final double getScale() {
        Double d = Double.valueOf(1.0);
        return (Double) this.properties.getIntOrDefault(1, d);
    }

    public final Double getCustomDpi() {
        return (Double) this.properties.getIntOrDefault(7, null);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.properties);
    }

    public final int getFormat() {
        Integer n = 0;
        return (Integer) this.properties.getIntOrDefault(2, n);
    }

    public final void setRotation(int n) {
        Integer integer = n;
        this.properties.putInt(10, integer);
    }

    public final void setCustomDpi(Double d) {
        IntOpenHashMap intOpenHashMap = this.properties;
        // Null removes key 7 instead of storing null, so getCustomDpi and equality treat it
        // exactly like a value that was never set.
        if (d == null) {
            intOpenHashMap.removeInt(7);
            return;
        }
        intOpenHashMap.putInt(7, d);
    }

    public final void setFormat(int n) {
        Integer integer = n;
        this.properties.putInt(2, integer);
    }

    public final byte[] serialize() {
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(128);
        int n = Checks2.createConfiguration(flatBufferBuilder, this);
        flatBufferBuilder.finish(n);
        return flatBufferBuilder.sizedByteArray();
    }
}
