/*
 * Base-2 helpers for doubles: a power-of-two test, a log2 with rounding, and a whole-number test.
 * All of them work from Math.getExponent and the bit pattern returned by DoubleBits.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleMathUtils {

    public static final int ZERO = 0;

    static {
        Math.log(2.0d);
    }

    public static boolean isPowerOfTwo(double d) {
        return d > 0.0d && DoubleBits.isFinite(d) && (DoubleBits.toBits(d) & (DoubleBits.toBits(d) - 1)) == 0;
    }

    public static int log2(double d) {
        RoundingMode mode = RoundingMode.CEILING;
        // Zero, negatives, NaN and infinities throw here before any exponent is read.
        Checks2.checkArgument("x must be positive and finite", 0.0d < d && DoubleBits.isFinite(d));
        int exponent = Math.getExponent(d);
        if (Math.getExponent(d) < -1022) {
            // Subnormal: scale up by 2^52 and correct the exponent
            return log2(d * 4.503599627370496E15d) - 52;
        }
        // When cond is set, the exponent is raised by one. With CEILING, 5.0 has exponent 2 and is
        // not a power of two, so the result is 3.
        boolean cond = false;
        switch (mode) {
            case UNNECESSARY:
                TypeIndexer.checkTrue(isPowerOfTwo(d));
            case FLOOR:
                return exponent;
            case CEILING:
                if (!isPowerOfTwo(d)) cond = true;
                break;
            case DOWN:
                if (exponent < 0) {
                    cond = !isPowerOfTwo(d);
                }
                break;
            case UP:
                if (exponent >= 0) {
                    cond = !isPowerOfTwo(d);
                }
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // Swapping in a zero exponent leaves the mantissa m in [1, 2). If m squared
                // exceeds 2, then m is above the square root of 2, so the log is past the midpoint
                // and rounds up.
                double x2 = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 0x000FFFFFFFFFFFFFL) | 0x3FF0000000000000L);
                if (x2 * x2 > 2.0d) {
                    cond = true;
                }
                break;
            default:
                throw new AssertionError();
        }
        return cond ? exponent + 1 : exponent;
    }

    public static boolean isMathematicalInteger(double d) {
        if (DoubleBits.isFinite(d)) {
            // The number of fraction bits in use is 52 minus the trailing zeros, and the value is
            // whole when that number fits within the exponent.
            return d == 0.0d || (52 - Long.numberOfTrailingZeros(DoubleBits.toBits(d))) <= Math.getExponent(d);
        }
        return false;
    }
}
