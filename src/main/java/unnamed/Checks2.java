/*
 * Reads length-checked fields from a parcel and converts export configurations to and from flat
 * buffer tables. A record reader gets the record's end from readHeader, reads or skips each field
 * by its header, then calls endHeader to check that it stopped exactly at that end. After reading,
 * each sized reader moves to the field's start plus its declared size, which keeps the next header
 * aligned.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.transition.TransitionManager;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.export.ExportConfiguration;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Static helpers: argument and state checks, layout refreshes, and the reader of header-framed
 * parcel records. A record starts with a header int whose low 16 bits are the field id and high
 * 16 bits the length; the length 0xffff means the real length follows as an int.
 * <p>
 * Also the export configuration tables exchanged with the engine: a configuration has its uuid in
 * slots 0 and 1 (most and least significant bits) and property key k in slot k + 2; keys 1
 * (scale) and 7 (custom dpi) are doubles, the others ints. A list of configurations is a table
 * with the vector of configurations in slot 0.
 */
public final class Checks2 {

    private Checks2() {
    }

    /**
     * Only the first length entries are checked, and the first null found is reported with its
     * index; a length past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static Object[] checkElementsNotNull(Object[] array, int length) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    public static void ensure(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * The next layout change of the group is animated.
     */
    public static void animateLayout(ViewGroup group) {
        TransitionManager.beginDelayedTransition(group);
    }

    public static void refreshLayout(ConstraintLayout layout) {
        layout.requestLayout();
    }

    // Parcel records

    public static int readFieldSize(Parcel parcel, int header) {
        // Unless the high 16 bits are all ones, they are the size: header 0x00080002 gives size 8.
        // Otherwise the size is the next int, which this call consumes.
        if ((header & 0xffff0000) != 0xffff0000) {
            return (header >> 16) & 0xffff;
        }
        return parcel.readInt();
    }

    /**
     * Reads the record header and returns the position where the record ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The size is read first, so start is the position just past the header and any extended
        // size, where the record's body begins.
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits, the field id, are compared with the fixed id a record must carry.
        if ((char) header != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a size that is negative or overflows int; end past dataSize catches
        // a record longer than the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void endHeader(Parcel parcel, int end) {
        // Any other position fails, whether the fields read too much or too little.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        // readFieldSize also consumes an extended size int when there is one; the payload is then
        // jumped over unread.
        parcel.setDataPosition(parcel.dataPosition() + readFieldSize(parcel, header));
    }

    /**
     * Fixed-width fields must declare exactly their width, 4 for int and boolean and 8 for long,
     * or reading stops before the value.
     */
    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readFieldSize(parcel, header);
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readIntField(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLongField(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBooleanField(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static String readStringField(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        // A size of 0 marks an absent value, which is read as null.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to start + size, instead of staying where readString stopped, skips any padding
        // in the field so the next header is read at the right place.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundleField(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Parcelable readParcelableField(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // However much the creator consumes, the jump after it applies the declared size.
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList readTypedListField(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList readListField(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Writes the configuration as a table and returns its offset. */
    public static int createConfiguration(FlatBufferBuilder builder, ExportConfiguration configuration) {
        // maxKey stays -1 when there are no properties, so the table still gets the two uuid
        // slots.
        int maxKey = -1;
        for (Iterator it = configuration.properties.entrySet().iterator(); it.hasNext(); ) {
            maxKey = Math.max(maxKey, (Integer) ((Map.Entry) it.next()).getKey());
        }
        // Texts (the file name's prefix 3, suffix 4 and custom name 11) are written before the table.
        HashMap<Integer, Integer> texts = new HashMap<>();
        // Strings must be built before startTable, because the builder does not allow nested
        // objects while a table is open.
        for (Iterator it = configuration.properties.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() instanceof String) {
                texts.put((Integer) entry.getKey(), builder.createString((String) entry.getValue()));
            }
        }
        // Slots run from 0 to maxKey + 2: the two uuid halves, then key k at slot k + 2; with key
        // 11 as the highest, that is 14 slots.
        builder.startTable(maxKey + 3);
        UUID uuid = configuration.uuid;
        if (uuid != null) {
            // A half equal to 0 matches the default and is not stored unless the builder forces
            // defaults, and parseConfigurations reads an absent half as 0.
            builder.addLong(0, uuid.getMostSignificantBits(), 0L);
            builder.addLong(1, uuid.getLeastSignificantBits(), 0L);
        }
        for (Iterator it = configuration.properties.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            int key = (Integer) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Double) {
                builder.addDouble(key + 2, (Double) value, Double.NaN);
            } else if (value instanceof Integer) {
                // An int equal to Integer.MIN_VALUE matches the default, so it is not stored and
                // reads back as absent.
                builder.addInt(key + 2, (Integer) value, Integer.MIN_VALUE);
            } else if (value instanceof String) {
                builder.addOffset(key + 2, texts.get(key), 0);
            }
        }
        return builder.endTable();
    }

    /** Reads a list of configurations; no data, or no list in it, gives an empty list. */
    public static List parseConfigurations(byte[] data) {
        ArrayList<ExportConfiguration> configurations = new ArrayList<>();
        if (data == null || data.length == 0) {
            return configurations;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        FlatTable root = new FlatTable();
        // The root table's offset is stored at the buffer's current position and counted from that
        // position.
        root.init(buffer, ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN) + buffer.position());
        // Field n sits at vtable offset 4 + 2n, so 4 is slot 0; an offset of 0 means the field is
        // absent.
        int vector = root.fieldOffset(4);
        int count = vector != 0 ? root.vectorLength(vector) : 0;
        for (int i = 0; i < count; i++) {
            FlatTable table = new FlatTable();
            table.init(buffer, root.indirect(root.vector(vector) + i * 4));
            int msb = table.fieldOffset(4);
            int lsb = table.fieldOffset(6);
            // With both halves absent there is no uuid; a single absent half is taken as 0.
            UUID uuid = msb == 0 && lsb == 0 ? null : new UUID(msb != 0 ? buffer.getLong(table.position + msb) : 0L,
                    lsb != 0 ? buffer.getLong(table.position + lsb) : 0L);
            ExportConfiguration configuration = new ExportConfiguration(uuid);
            // Key k is slot k + 2, at vtable offset 8 + 2k, so key 7 reads entry 22. The loop ends
            // at the vtable's size, so keys beyond what the writer stored are never read.
            for (int key = 0; 8 + key * 2 < table.vtableSize; key++) {
                int offset = table.fieldOffset(8 + key * 2);
                if (offset == 0) {
                    continue;
                }
                // Keys 1 and 7 are read as doubles, 3, 4 and 11 as strings, and every other key as
                // an int.
                if (key == 1 || key == 7) {
                    configuration.properties.putInt(key, buffer.getDouble(table.position + offset));
                } else if (key == 3 || key == 4 || key == 11) {
                    configuration.properties.putInt(key, table.readString(table.position + offset));
                } else {
                    configuration.properties.putInt(key, buffer.getInt(table.position + offset));
                }
            }
            configurations.add(configuration);
        }
        return configurations;
    }
}
