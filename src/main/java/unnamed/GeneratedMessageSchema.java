/*
 * Serves as a ProtoSchema for a message whose only content is its unknown fields. Equality
 * compares just those fields, the serialized size is their cached size, and the hash is a fixed
 * constant. Merging goes to FieldMerger, and newInstance makes an instance from the default
 * message through its dynamicMethod. readFrom and isInitialized throw the exception built by
 * ProtoUtil.unsupported.
 */
package unnamed;

public final class GeneratedMessageSchema implements ProtoSchema {
    public final FieldFactory fieldFactory;
    public final SizedMessage message;

    public GeneratedMessageSchema(FieldFactory fieldFactory, SizedMessage message) {
        SchemaFactoryC defaultConfig = SharedConstants.DEFAULT_CONFIG;
        this.fieldFactory = fieldFactory;
        this.message = message;
    }

    @Override
    public void readFrom(Object target, ReaderWriter reader) {
        throw ProtoUtil.unsupported(target);
    }

    @Override
    public void makeImmutable(Object target) {
        this.fieldFactory.getClass();
        UnknownFields fields = ((LiteMessage) target).unknownFields;
        if (fields.mutable == true) {
            fields.mutable = false;
        }

        SchemaFactoryC defaultConfig = SharedConstants.DEFAULT_CONFIG;
        throw ProtoUtil.unsupported(target);
    }

    @Override
    public boolean fieldsEqual(LiteMessage first, LiteMessage second) {
        if (!first.unknownFields.equals(second.unknownFields)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getSerializedSize(SizedMessage target) {
        UnknownFields fields = ((LiteMessage) target).unknownFields;
        int size = fields.memoizedSize;
        // A cached size of -1 means no size has been stored yet; it is replaced by 0 and cached,
        // so for example a first call on -1 returns 0 and later calls return 0 without this
        // branch.
        if (size == -1) {
            size = 0;
            fields.memoizedSize = 0;
        }
        return size;
    }

    @Override
    public void mergeFrom(Object target, Object source) {
        FieldMerger.mergeFields(target, source);
    }

    @Override
    public LiteMessage newInstance() {
        SizedMessage defaultMessage = this.message;
        if (defaultMessage instanceof LiteMessage) {
            // A LiteMessage default answers dynamicMethod(4) with the instance that is returned
            // directly.
            return (LiteMessage) ((LiteMessage) defaultMessage).dynamicMethod(4);
        } else {
            MessageBuilder2 builder = (MessageBuilder2) ((LiteMessage) defaultMessage).dynamicMethod(5);
            boolean mutable = builder.instance.isMutable();
            LiteMessage instance = builder.instance;
            // An instance that is already not mutable is returned as is; otherwise the registry's
            // schema for its class runs makeImmutable on it and it is marked immutable before
            // being returned.
            if (!mutable) {
                return instance;
            }

            SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
            instance.markImmutable();
            return builder.instance;
        }
    }

    @Override
    public boolean isInitialized(Object target) {
        throw ProtoUtil.unsupported(target);
    }

    @Override
    public int computeHashCode(LiteMessage target) {
        target.unknownFields.getClass();
        int hash = 506991;
        return hash;
    }
}
