/*
 * Converts InetAddress values to and from their textual IP form in JSON through the JsonWriter2
 * and JsonReader2 pair.
 */
package unnamed;

import java.net.InetAddress;

/**
 * Adapter for {@link java.net.InetAddress}.
 */
public class InetAddressTypeAdapter extends TypeAdapter {
    @Override
    public final void write(JsonWriter2 out, Object value) {
        InetAddress address = (InetAddress) value;
        // Writes the numeric host address, so a hostname the address came from is not kept; a null
        // value is passed on as null.
        out.value(address == null ? null : address.getHostAddress());
    }

    @Override
    public final Object read(JsonReader2 in) {
        try {
            // A peek result of 9 takes the branch that consumes a null token and returns null; any
            // other token is read as a string.
            if (in.peek() != 9) {
                return InetAddress.getByName(in.nextString()); /*perform dns lookup*/
            } else {
                in.nextNull();
                return null;
            }
        } catch (Throwable thrown) {
            // Checked failures from getByName, such as UnknownHostException, leave through
            // sneakyThrow unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
