/*
 * Serializes an address record for a field writer: encode casts its arguments to the record and
 * the writer, then writes the name and code strings and the integer address under three keys built
 * once in the static initializer.
 */
package unnamed;

import java.io.IOException;

public final class AddressEncoder implements Encoder {
    public final static AddressEncoder INSTANCE;
    public final static FieldKey ADDRESS_KEY;
    public final static FieldKey NAME_KEY;
    public final static FieldKey CODE_KEY;

    static {
        INSTANCE = new AddressEncoder();
        NAME_KEY = FieldKey.of("name");
        CODE_KEY = FieldKey.of("code");
        ADDRESS_KEY = FieldKey.of("address");
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // Both arguments are cast unchecked, so a wrong type throws ClassCastException before
        // anything is written.
        final AddressHolder addressHolder = (AddressHolder)o;
        final DataWriter dataWriter = (DataWriter)o2;
        final String name = ((AddressData) addressHolder).name;
        dataWriter.add(AddressEncoder.NAME_KEY, name);
        final AddressData addressData = (AddressData) addressHolder;
        final String code = addressData.code;
        dataWriter.add(AddressEncoder.CODE_KEY, code);
        dataWriter.addInt(AddressEncoder.ADDRESS_KEY, addressData.address);
    }
}
