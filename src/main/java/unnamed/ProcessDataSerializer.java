/*
 * Converts a two-field process record, an int pid and a String uuid, to and from a structured
 * encoding. The static block creates the singleton and a descriptor whose elements are registered
 * as index 0 (pid) and index 1 (uuid). serialize writes both in index order. deserialize accepts
 * them in any order and records which ones it saw.
 */
package unnamed;

public final class ProcessDataSerializer implements SerializerBase {
    public static final ProcessDataSerializer INSTANCE;
    private static final StructDescriptor descriptor;

    static {
        ProcessDataSerializer processDataSerializer = new ProcessDataSerializer();
        INSTANCE = processDataSerializer;
        // The descriptor carries the record's fully qualified serial name and an element count of
        // 2, matching the two addElement calls that follow.
        GeneratedStructDescriptor generatedDescriptor = new GeneratedStructDescriptor("com.google.firebase.sessions.ProcessData", processDataSerializer, 2);
        generatedDescriptor.addElement("pid", false);
        generatedDescriptor.addElement("uuid", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final Object deserialize(StructReader decoder) {
        decoder.getClass();
        int pid = 0;
        StructDescriptor serialDescriptor = descriptor;
        StructReader structReader = decoder.beginStructure(serialDescriptor);
        String uuid = null;
        boolean reading = true;
        int mask = 0;
        // The loop runs until decodeElementIndex returns -1; index 0 reads pid, index 1 reads
        // uuid, and any other index throws SdkException.
        while (reading) {
            int elementIndex = structReader.decodeElementIndex(serialDescriptor);
            if (elementIndex == -1) {
                reading = false;
            } else if (elementIndex == 0) {
                pid = structReader.decodeIntElement(serialDescriptor, 0);
                // mask records which elements arrived, 1 for pid and 2 for uuid. For example,
                // input holding only uuid gives mask 2 with pid still 0, and ProcessData's
                // constructor receives that mask with the values.
                mask |= 1;
            } else {
                if (elementIndex != 1) {
                    throw new SdkException(elementIndex);
                }
                uuid = structReader.decodeStringElement(serialDescriptor, 1);
                mask |= 2;
            }
        }
        // endStructure closes the structure opened by beginStructure and must come after the last
        // element is read.
        structReader.endStructure(serialDescriptor);
        return new ProcessData(uuid, mask, pid);
    }

    @Override
    public final Serializer[] childSerializers() {
        // Order matches element indexes: the int serializer for 0 and the string serializer for 1.
        return new Serializer[]{IntFieldSerializer.INSTANCE, StringFieldSerializer.INSTANCE};
    }

    @Override
    public final StructDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StructWriter encoder, Object obj) {
        ProcessData processData = (ProcessData) obj;
        processData.getClass();
        StructWriter structWriter = encoder.beginStructure(descriptor);
        int pid = processData.pid;
        structWriter.encodeElement(descriptor, 0);
        structWriter.encodeInt(pid);
        String uuid = processData.uuid;
        // A null uuid throws NullPointerException here, after pid has already been written to the
        // encoder.
        uuid.getClass();
        structWriter.encodeElement(descriptor, 1);
        structWriter.encodeString(uuid);
        structWriter.endStructure(descriptor);
    }
}
