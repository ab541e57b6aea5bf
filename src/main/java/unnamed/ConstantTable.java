/*
 * Holds a static table of four int values, fixed once during class initialization. Each entry is
 * computed in Java's wrapping 32-bit int arithmetic from bitwise AND, OR and NOT, addition,
 * subtraction, remainder and XOR, and callers read the results by index from the public values
 * array.
 */
package unnamed;

public abstract class ConstantTable {
    public static final int[] values;

    static {
        // Each entry is an obfuscated constant expression.
        values = new int[]{
                ((~19485054 & 0x6a030122 | 0x8a4d5bd) + (0x129517e & 0x63035282 | 0x118cfbf9) - 1026849954)
                        ^ (521035021 % 40610537),
                ((~1360613073 & 0x2211275 | 0x771bfb99) + (0x51194ed1 & 0x31340064 | 0x3d5c6282) - -1556894113)
                        ^ (1566369633 % 483689685),
                ((~1534230297 & 0x500a4c9e | 0xff4806f) + (0x5b727f19 & 0x78aa4ed0 | 0x28e4a34a) - 2057730114)
                        ^ (2006138722 % 1823796892),
                ((~1978701535 & 0x45fae91d | 0x29241665) + (0x75f096df & 0x44daed3a | 0x3b2416a6) - 2075403261)
                        ^ (1934660183 % 1880346039)
        };
    }
}
