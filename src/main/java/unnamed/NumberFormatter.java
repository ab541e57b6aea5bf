package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number text as the value controls show it: '.' as decimal separator whatever the locale (callers
 * swap in the locale's separator), at most a given number of decimals, trailing zeros trimmed
 * when asked.
 */
public final class NumberFormatter {
    /** Whole numbers grouped the US way; created by the first caller that needs it. */
    public static NumberFormat integerFormat;
    private static DecimalFormat largePercentageFormat;

    /** At most three decimals, trailing zeros trimmed: 1.5 gives "1.5" and 2.0 gives "2". */
    public static String format(double value) {
        return format(value, 3, true);
    }

    public static String format(double value, int maxDecimals, boolean trimZeros) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(maxDecimals, RoundingMode.HALF_UP);
        if (trimZeros) {
            decimal = decimal.stripTrailingZeros();
        }
        if (decimal.signum() == 0) {
            decimal = decimal.abs();
        }
        return decimal.toPlainString();
    }

    /** Exactly the given number of decimals. */
    public static String formatFixed(double value, int decimals) {
        return format(value, decimals, false);
    }

    public static String formatFixed(double value, int decimals, boolean trimZeros) {
        return format(value, decimals, trimZeros);
    }

    public static String formatNumber(double value, int decimals, boolean trimZeros) {
        return format(value, decimals, trimZeros);
    }

    /** Up to two decimals, trailing zeros trimmed. */
    public static String formatAuto(double value) {
        return format(value, 2, true);
    }

    /** Puts a ',' between each group of three digits of a whole number: "-12345" gives "-12,345". */
    public static String groupDigits(String digits) {
        int start = digits.startsWith("-") ? 1 : 0;
        StringBuilder out = new StringBuilder(digits);
        for (int i = digits.length() - 3; i > start; i -= 3) {
            out.insert(i, ',');
        }
        return out.toString();
    }

    /** Percentages beyond a million are written in scientific notation, like "1.23E7". */
    public static DecimalFormat getUnbearablyLargePercentageDecimalFormat() {
        if (largePercentageFormat == null) {
            largePercentageFormat = new DecimalFormat("0.##E0", DecimalFormatSymbols.getInstance(Locale.US));
        }
        return largePercentageFormat;
    }

    public static void checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
    }

    public static Object[] checkElementsNotNull(Object[] array, int length) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    /** The cache key of an entry: the MD5 of its key text, in hex. */
    public static String toKey(KeyHolder holder) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(holder.key.value).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
