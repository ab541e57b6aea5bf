/*
 * Protobuf-lite style message holding a list of byte strings, a byte-string config and two ints,
 * with presence tracked in a bit field. dispatchOperation answers runtime requests by method kind.
 * Depending on the kind it returns field metadata, a new instance, a builder, the shared default
 * instance or a lazily built parser. The default instance is created and registered once in the
 * static initializer, and the setters set their field and mark it present.
 */
package unnamed;

public final class GeneratedSettingsMessage extends GeneratedMessage2 {
    /**
     * Presence bits: 1 for config, 2 for mode, 4 for count.
     */
    private int bitField;
    /**
     * Starts as a shared immutable empty list; addItem replaces it with a mutable copy before the
     * first add.
     */
    private MutableList items = ObjectArrayList.EMPTY_LIST;
    private ByteString2 config = ByteString2.EMPTY;
    private static final GeneratedSettingsMessage DEFAULT_INSTANCE;
    /**
     * mode and count both default to 1 until set.
     */
    private int mode = 1;
    private int count = 1;

    private static volatile MessageParser2 parser;

    public static TrackedFutureWrapper newBuilder() {
        return (TrackedFutureWrapper) DEFAULT_INSTANCE.newBuilderInstance();
    }

    @Override
    public final Object dispatchOperation(int methodId, GeneratedMessage2 methodToInvokeParam) {
        int managedKind = ProtoUtil.getMethodKind(methodId);
        if (managedKind == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (managedKind == 2) {
            Object[] objects = {"", "", "", "", DefaultValue.MESSAGE_FIELD, "", DefaultValue.LIST_FIELD};
            String info = "";
            GeneratedMessage2 defaultInstanceForType2 = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstanceForType2, info, objects);
        }
        if (managedKind != 3) {
            if (managedKind == 4) {
                return new TrackedFutureWrapper((GeneratedSettingsMessage) DEFAULT_INSTANCE);
            }
            if (managedKind == 5) {
                return DEFAULT_INSTANCE;
            }
            if (managedKind == 6) {
                // Double-checked locking: the volatile field is read once without the lock, then
                // read again under it, so only one LazyMessageParser is ever published.
                MessageParser2 messageParser = parser;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (GeneratedSettingsMessage.class) {
                    MessageParser2 messageParser2 = parser;
                    if (messageParser2 == null) {
                        LazyMessageParser lazyStandardParser = new LazyMessageParser(DEFAULT_INSTANCE);
                        GeneratedSettingsMessage.parser = lazyStandardParser;
                        messageParser2 = lazyStandardParser;
                    }
                    return messageParser2;
                }
            }
            // Any kind not handled above ends in a NullPointerException.
            throw null;
        }
        // Kind 3 yields a fresh, empty instance.
        return new GeneratedSettingsMessage();
    }

    static {
        GeneratedSettingsMessage instance = new GeneratedSettingsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(GeneratedSettingsMessage.class, instance);
    }

    public final void addItem(ByteString2 itemBytes) {
        // getClass() forces a NullPointerException on a null argument before any state changes.
        itemBytes.getClass();
        if (!((AbstractMutableList) items).mutable) {
            int existingSize = items.size();
            // The copy's capacity is twice the current size, so a list of 3 items is copied with
            // room for 6.
            items = items.mutableCopyWithCapacity(existingSize + existingSize);
        }
        items.add(itemBytes);
    }

    public final void setConfig(ByteString2 value) {
        value.getClass();
        bitField |= 1;
        config = value;
    }

    public final void setMode(int value) {
        GeneratedSettingsMessage _this = this;
        _this.mode = value;
        _this.bitField |= 2;
    }

    public final void setCount(int value) {
        GeneratedSettingsMessage _this = this;
        // The stored value is one less than the argument, so setCount(1) stores 0.
        _this.count = value - 1;
        _this.bitField |= 4;
    }
}
