package unnamed;

import android.os.Parcel;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.editor.color.ComplexColor;

/**
 * Writes a ComplexColor as a flatbuffer table and reads it back. The fields follow the order of
 * ComplexColor.writeToParcel: opacity (slot 0, double), RGB (slot 1, int), the components of the
 * color's space (slot 2, float vector) and the space (slot 3, int).
 */
public final class ColorCodec {
    public static int encode(FlatBufferBuilder builder, ComplexColor color) {
        Parcel parcel = Parcel.obtain();
        try {
            color.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            double opacity = parcel.readDouble();
            int rgb = parcel.readInt();
            float[] components = parcel.createFloatArray();
            int space = parcel.readInt();
            if (components == null) {
                components = new float[0];
            }
            builder.startVector(4, components.length, 4);
            for (int i = components.length - 1; i >= 0; i--) {
                builder.addFloat(components[i]);
            }
            int componentsOffset = builder.endVector();
            builder.startTable(4);
            builder.addDouble(0, opacity, 0.0);
            builder.addOffset(2, componentsOffset, 0);
            builder.addInt(1, rgb, 0);
            builder.addInt(3, space, 0);
            return builder.endTable();
        } finally {
            parcel.recycle();
        }
    }

    /** Null for a null table. */
    public static ComplexColor decode(FlatTable table) {
        if (table == null) {
            return null;
        }
        int opacityField = table.fieldOffset(4);
        int rgbField = table.fieldOffset(6);
        int componentsField = table.fieldOffset(8);
        int spaceField = table.fieldOffset(10);
        float[] components = new float[componentsField != 0 ? table.vectorLength(componentsField) : 0];
        for (int i = 0; i < components.length; i++) {
            components[i] = table.buffer.getFloat(table.vector(componentsField) + i * 4);
        }
        // ComplexColor(Parcel) turns the values into a color, so both readers agree.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeDouble(opacityField != 0 ? table.buffer.getDouble(opacityField + table.position) : 0.0);
            parcel.writeInt(rgbField != 0 ? table.buffer.getInt(rgbField + table.position) : 0);
            parcel.writeFloatArray(components);
            parcel.writeInt(spaceField != 0 ? table.buffer.getInt(spaceField + table.position) : 0);
            parcel.setDataPosition(0);
            return new ComplexColor(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
