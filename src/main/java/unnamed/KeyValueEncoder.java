/*
 * Encoder that writes a KeyValue's key and value to a DataWriter under two named field descriptors
 * created once in the static block.
 */
package unnamed;

public final class KeyValueEncoder implements Encoder {
    public static final KeyValueEncoder INSTANCE;

    public static final FieldDescriptor KEY;
    public static final FieldDescriptor VALUE;

    @Override
    public final void encode(final Object o, final Object o2) {
        // Both arguments arrive as Object and are cast, so arguments of the wrong type throw
        // ClassCastException.
        final KeyValue entry = (KeyValue) o;
        final DataWriter dataWriter = (DataWriter) o2;
        dataWriter.add(KeyValueEncoder.KEY, entry.key);
        dataWriter.add(KeyValueEncoder.VALUE, entry.value);
    }

    static {
        INSTANCE = new KeyValueEncoder();
        KEY = FieldDescriptor.of("key");
        VALUE = FieldDescriptor.of("value");
    }
}
