/*
 * Singleton comparator ordering byte arrays lexicographically, reading each byte as an unsigned
 * value from 0 to 255.
 */
package unnamed;

import java.util.Comparator;

public enum UnsignedBytesComparator implements Comparator
{
    INSTANCE;

    @Override
    public final int compare(final Object o, final Object o2) {
        final byte[] array = (byte[])o;
        final byte[] array2 = (byte[])o2;
        final int min = Math.min(array.length, array2.length);
        int i = 0;
        while (i < min) {
            // Masking with 0xFF makes (byte)0x80 count as 128, not -128, so it sorts after 0x7F;
            // the first differing byte decides the order.
            final int n = (array[i] & 0xFF) - (array2[i] & 0xFF);
            if (n == 0) {
                ++i;
            }
            else {
                return n;
            }
        }
        // When the arrays match up to the shorter length, the shorter array sorts first, so {1}
        // precedes {1, 0}.
        return array.length - array2.length;
    }

    @Override
    public final String toString() {
        return "UnsignedBytes.lexicographicalComparator() (pure Java version)";
    }
}
