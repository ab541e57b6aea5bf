/*
 * Message serializer whose shown work covers the unknown-field data of GeneratedMessageBase
 * instances. Size, hash, equality and merge all read or combine that data, and the size is cached
 * on the data itself. makeImmutable, parseFrom, isInitialized and writeTo end by throwing the
 * exception built by ProtoUtil.newUnsupported, and mergeFromReader throws ClassCastException.
 * schemaInfo is only touched through getClass.
 */
package unnamed;

public final class GeneratedMessageSchema2 implements MessageSerializer {
    public final Dispatcher schemaInfo;
    public final ListHelper defaultInstance;

    public GeneratedMessageSchema2(final Dispatcher schemaInfo, final ListHelper messageLite) {
        final UnknownFieldHandler handler = UnknownFields.DEFAULT_HANDLER;
        this.schemaInfo = schemaInfo;
        this.defaultInstance = messageLite;
    }

    @Override
    public final GeneratedMessageBase newInstance() {
        // When the stored default instance is a GeneratedMessageBase, the result is a fresh
        // mutable instance built from it.
        final ListHelper messageLite = this.defaultInstance;
        if (messageLite instanceof GeneratedMessageBase) {
            return ((GeneratedMessageBase)messageLite).newMutableInstance();
        }
        final MessageWrapperBase messageWrapperBase = (MessageWrapperBase) ((GeneratedMessageBase)messageLite).dispatch(5);
        if (messageWrapperBase.instance.isMutable()) {
            final GeneratedMessageBase instance = messageWrapperBase.instance;
            SchemaRegistry2.INSTANCE.getSchema(instance.getClass()).makeImmutable(instance);
            instance.markImmutable();
        }
        return messageWrapperBase.instance;
    }

    @Override
    public final void makeImmutable(final Object o) {
        this.schemaInfo.getClass();
        final UnknownFieldData unknownFields = ((GeneratedMessageBase)o).unknownFields;
        // The mutable flag is cleared before the throw, so the unknown-field data stays frozen
        // even though the call fails.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        final UnknownFieldHandler handler = UnknownFields.DEFAULT_HANDLER;
        throw ProtoUtil.newUnsupported(o);
    }

    @Override
    public final void mergeFrom(final Object o, final Object o2) {
        SerializerConfig.mergeUnknownFields(o, o2);
    }

    @Override
    public final boolean isInitialized(final Object o) {
        throw ProtoUtil.newUnsupported(o);
    }

    @Override
    public final int getSerializedSize(final ListHelper list) {
        final UnknownFieldData unknownFields = ((GeneratedMessageBase)list).unknownFields;
        int d;
        // A cachedSize of -1 means no size has been computed yet. The computed total is stored so
        // later calls return it without looping.
        if ((d = unknownFields.cachedSize) == -1) {
            d = 0;
            for (int i = 0; i < unknownFields.count; ++i) {
                // Shifting right by 3 drops the low three wire-type bits of the tag and leaves the
                // field number. For example, tag 26 gives field 3.
                final int fieldNumber = unknownFields.tags[i] >>> 3;
                final ByteChunk bytes = (ByteChunk) unknownFields.values[i];
                final int tagSize = CodedSizes.varintSize(8);
                final int numberSize = CodedSizes.varintSize(fieldNumber) + CodedSizes.varintSize(16);
                final int length = bytes.size();
                // The size of each entry comes from the varint sizes of its field number and fixed
                // tags plus its byte length, and is added to the running total d.
                d = ProtoUtil.accumulateSize(tagSize + tagSize, numberSize, ArrayGrowth.combine(length, length, CodedSizes.varintSize(24)), d);
            }
            unknownFields.cachedSize = d;
        }
        return d;
    }

    @Override
    public final void parseFrom(final Object o, final byte[] array, final int n, final int n2, final ParseRegisters registers) {
        final GeneratedMessageBase generatedMessageBase = (GeneratedMessageBase)o;
        // A message that still points at the shared EMPTY data gets its own fresh instance first,
        // so nothing is written into the shared one.
        if (generatedMessageBase.unknownFields == UnknownFieldData.EMPTY) {
            generatedMessageBase.unknownFields = UnknownFieldData.create();
        }
        throw ProtoUtil.newUnsupported(o);
    }

    @Override
    public final int hashOf(final GeneratedMessageBase generatedMessageBase) {
        // Hash and equality, in contentEquals below, depend only on the unknown-field data, so two
        // messages with equal unknown fields compare equal here.
        return generatedMessageBase.unknownFields.hashCode();
    }

    @Override
    public final void writeTo(final Object o, final EntryFunction entryFunction) {
        throw ProtoUtil.newUnsupported(o);
    }

    @Override
    public final boolean contentEquals(final GeneratedMessageBase generatedMessageBase, final GeneratedMessageBase generatedMessageBase2) {
        return generatedMessageBase.unknownFields.equals(generatedMessageBase2.unknownFields);
    }

    @Override
    public final void mergeFromReader(final Object o, final InputReader reader, final ExtensionLookup extensions) {
        this.schemaInfo.getClass();
        Dispatcher.getExtensions(o);
        o.getClass();
        throw new ClassCastException();
    }
}
