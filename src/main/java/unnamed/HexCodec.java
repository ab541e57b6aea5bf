package unnamed;

import java.util.Arrays;

public abstract class HexCodec {
    public static final byte[] HEX_VALUES;

    static {
        byte[] decodingMap = new byte[128];
        Arrays.fill(decodingMap, (byte) -1);
        for (int i = 0; i < 10; ++i) {
            decodingMap[i + '0'] = (byte) i;
        }
        for (int i = 0; i < 26; ++i) {
            // The digit starts from 'A' and 'a', so we need to offset by 10 (i.e., 0xA in hex is 10 in decimal)
            byte base = (byte) (i + 10);
            decodingMap[i + 'A'] = base;
            decodingMap[i + 'a'] = base;
        }
        HEX_VALUES = decodingMap;
    }
}
