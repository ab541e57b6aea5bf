/*
 * Holds a message's schema, packed info string and object table, and decodes the leading chars of
 * the string into an int of flags that getFieldKind classifies.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public final class MessageInfo {
    public final MessageLite schema;
    public final int flags;
    public final String info;
    public final Object[] objects;

    public MessageInfo(MessageLite message, String s, Object[] objects) {
        this.schema = message;
        this.info = s;
        this.objects = objects;
        // The flags are packed into the leading chars, 13 bits per char below 0xD800 marking the last one.
        char first = s.charAt(0);
        if(first < 0xD800) {
            this.flags = first;
            return;
        }
        int value = first & 0x1FFF;
        int shift = 13;
        int index = 1;
        char c;
        while((c = s.charAt(index)) >= 0xD800) {
            value |= (c & 0x1FFF) << shift;
            shift += 13;
            index++;
        }

        // The final char supplies the top bits, e.g. 0xD801 followed by 0x0005 gives 1 | 5 << 13 =
        // 40961.
        this.flags = value | c << shift;
    }

    public final int getFieldKind() {
        int bits = this.flags;
        if((bits & 1) != 0) {
            int flagMask = 4 | 1;
            return 1;
        }

        // Bit 0 wins and gives 1; otherwise bit 2 picks 3 over 2.
        return (bits & 4) == 4 ? 3 : 2;
    }
}
