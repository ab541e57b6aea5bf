/*
 * Parses base-10 strings into Integer or Long, returning null instead of throwing for empty text,
 * a lone or unknown sign, a non-digit or a value out of range. Both methods build the number as a
 * negative total, so the minimum value, whose magnitude has no positive counterpart, parses
 * without overflow, and they flip the sign at the end for positive input.
 */
package unnamed;

public abstract class NumberParser extends NumberParserBase {

    public static Integer parseInteger(String data) {
        // getClass throws NullPointerException on null input; null is not treated as unparsable
        // text.
        data.getClass();
        DoubleBits.checkRadix(10);
        int length = data.length();
        if (length == 0) {
            return null;
        }
        int initCmp;
        char firstChar = data.charAt(0);
        int digitIdx = 0;
        boolean negative = false;
        // A first character ranked below '0' is taken as a sign: only '+' or '-' pass, and '-'
        // widens the lower limit initCmp to Integer.MIN_VALUE.
        if (EqualityUtils.compare(firstChar, 0x30) < 0) {
            digitIdx = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                negative = true;
                initCmp = Integer.MIN_VALUE;
            } else {
                initCmp = -0x7fffffff;
            }
        } else {
            initCmp = -0x7fffffff;
        }
        int mul = -0x38e38e3;
        int result = 0;
        while (digitIdx < length) {
            int digit = Character.digit(data.charAt(digitIdx), 10);
            if (digit < 0) {
                return null;
            }
            // The first time result drops below the starting bound, mul is replaced by initCmp /
            // 10 and rechecked; any later drop below mul returns null.
            if (result < mul) {
                if (mul != -0x38e38e3) {
                    return null;
                }
                mul = initCmp / 10;
                if (result < mul) {
                    return null;
                }
            }
            // Checking result * 10 against initCmp + digit before subtracting keeps the total in
            // range. Example: "2147483648" reaches -214748364, times 10 gives -2147483640, which
            // is below -2147483647 + 8, so null; "-2147483648" passes because its limit is
            // Integer.MIN_VALUE.
            if ((result *= 10) < initCmp + digit) {
                return null;
            }
            result -= digit;
            digitIdx++;
        }
        if (negative) {
            return result;
        } else {
            return -result;
        }
    }

    public static Long parseLong(String data) {
        data.getClass();
        DoubleBits.checkRadix(10);
        int length = data.length();
        if (length == 0) {
            return null;
        }
        int digitIdx;
        long initCmp;
        char firstChar = data.charAt(0);
        boolean negative = false;
        if (EqualityUtils.compare(firstChar, 0x30) < 0) {
            digitIdx = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar != '+') {
                if (firstChar != '-') {
                    return null;
                }
                negative = true;
                initCmp = Long.MIN_VALUE;
            } else {
                initCmp = -0x7fffffffffffffffL;
            }
        } else {
            digitIdx = 0;
            initCmp = -0x7fffffffffffffffL;
        }
        long mul = -256204778801521550L;
        long result = 0L;
        while (digitIdx < length) {
            int digit = Character.digit(data.charAt(digitIdx), 10);
            if (digit < 0) {
                return null;
            }
            // Same bound scheme as parseInteger with long limits; for example
            // "9223372036854775807" parses while "9223372036854775808" returns null at its last
            // digit.
            if (result < mul) {
                if (mul != -256204778801521550L) {
                    return null;
                }
                mul = initCmp / 10L;
                if (result < mul) {
                    return null;
                }
            }
            if ((result *= 10L) < initCmp + (long)digit) {
                return null;
            }
            result -= (long)digit;
            ++digitIdx;
        }
        if (negative) {
            return result;
        } else {
            return -result;
        }
    }
}
