/*
 * A JSON primitive that wraps a non-null Boolean, Number or String and converts between these
 * forms on demand. Numbers split into integral types (BigInteger, Long, Integer, Short, Byte) and
 * all others. Equality compares two integral values exactly as long or BigInteger, compares two
 * BigDecimals with compareTo, compares other number pairs as doubles, and otherwise falls back to
 * the wrapped value's own equals. hashCode follows the same split: integral values hash their long
 * value, other numbers their double bits, and strings and booleans their own hash.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonSetting {
    public final Serializable value;

    public PrimitiveValue(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public PrimitiveValue(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public PrimitiveValue(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Only the listed types count; BigDecimal, Double, Float and a ParsedNumber are non-integral,
     * and a string of digits is never integral.
     */
    public static boolean isIntegral(PrimitiveValue primitive) {
        Serializable serializable = primitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return true;
        }
        return false;
    }

    @Override
    public final int getAsInt() {
        // Numbers are truncated by intValue, so 3.9 gives 3; a string such as "1.5", or a boolean,
        // which reads as "true", makes Integer.parseInt throw NumberFormatException.
        if (this.value instanceof Number) {
            return numberValue().intValue();
        }
        return Integer.parseInt(stringValue());
    }

    public final BigInteger toBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            // Any non-BigInteger integral value fits in a long, so this widening is exact.
            return BigInteger.valueOf(numberValue().longValue());
        }
        // Non-integral numbers and strings are parsed from their text, so 2.5, read as "2.5",
        // makes the BigInteger constructor throw.
        String s = stringValue();
        SdkUtils.checkNumberLength(s);
        return new BigInteger(s);
    }

    public final Number numberValue() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // A string is wrapped in a ParsedNumber instead of being parsed here, so a malformed
            // string raises no error at this point.
            return new ParsedNumber((String) serializable);
        }
        // Only a Boolean value reaches this line.
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    @Override
    public final boolean equals(Object obj) {
        double d;
        double d2;
        if (this == obj) {
            return true;
        }
        if (obj == null || PrimitiveValue.class != obj.getClass()) {
            return false;
        }
        PrimitiveValue other = (PrimitiveValue) obj;
        Serializable serializable = this.value;
        Serializable serializable2 = other.value;
        if (serializable == null) {
            if (serializable2 == null) {
                return true;
            }
            return false;
        } else if (!isIntegral(this) || !isIntegral(other)) {
            if (serializable instanceof Number) {
                if (serializable2 instanceof Number) {
                    // Two BigDecimals are compared with compareTo, which ignores scale, so 1.0 and
                    // 1.00 are equal.
                    if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
                        BigDecimal bigDecimal = serializable instanceof BigDecimal ? (BigDecimal) serializable : SdkUtils.parseBigDecimal(stringValue());
                        BigDecimal bigDecimal2 = serializable2 instanceof BigDecimal ? (BigDecimal) serializable2 : SdkUtils.parseBigDecimal(other.stringValue());
                        if (bigDecimal.compareTo(bigDecimal2) == 0) {
                            return true;
                        }
                        return false;
                    }
                    // Any other number pair is compared as doubles, so Integer 1 equals Double
                    // 1.0, and two NaN values count as equal even though NaN == NaN is false.
                    if (serializable instanceof Number) {
                        d = numberValue().doubleValue();
                    } else {
                        d = Double.parseDouble(stringValue());
                    }
                    if (serializable2 instanceof Number) {
                        d2 = other.numberValue().doubleValue();
                    } else {
                        d2 = Double.parseDouble(other.stringValue());
                    }
                    if (d == d2) {
                        return true;
                    }
                    if (Double.isNaN(d) && Double.isNaN(d2)) {
                        return true;
                    }
                    return false;
                }
            }
            // A number paired with a string or boolean lands here, so the string "1" and Integer 1
            // are unequal.
            return serializable.equals(serializable2);
        } else if ((serializable instanceof BigInteger) || (serializable2 instanceof BigInteger)) {
            // If either side is a BigInteger, both convert exactly, so Long 5 equals BigInteger 5.
            return toBigInteger().equals(other.toBigInteger());
        } else {
            // Both sides are small integral types, so Integer 7 equals Long 7.
            if (numberValue().longValue() == other.numberValue().longValue()) {
                return true;
            }
            return false;
        }
    }

    public final String stringValue() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            // Uses the number's own toString, so Double 2.0 gives "2.0" and Integer 2 gives "2".
            return numberValue().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    @Override
    public final int hashCode() {
        long longValue;
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // The 64-bit value is folded by XOR of its high and low halves; Long 5 hashes to 5 ^ 0 =
        // 5.
        if (isIntegral(this)) {
            longValue = numberValue().longValue();
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            longValue = Double.doubleToLongBits(numberValue().doubleValue());
        }
        return (int) (longValue ^ (longValue >>> 32));
    }
}
