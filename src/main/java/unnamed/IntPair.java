/*
 * Value pair of two ints with field-by-field equality and a 31-based hash; for example, (2, 5)
 * hashes to 2 * 31 + 5 = 67.
 */
package unnamed;

public final class IntPair extends ByteBufferUtil {

    public final int first;
    public final int second;

    public IntPair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object other) {
        // Only another IntPair can be equal, and because the class is final both sides use this
        // same comparison.
        if (other instanceof IntPair) {
            final IntPair that = (IntPair) other;
            return first == that.first && second == that.second;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return first * 31 + second;
    }

    @Override
    public final String toString() {
        final String className = IntPair.class.getSimpleName();
        // The field-name list is empty, so fields has length zero and the loop never runs. The
        // result is the class name with empty brackets, "IntPair[]", and the stored values do not
        // appear.
        final String fieldPairs = "";
        final Integer property1 = first;
        final Integer property2 = second;
        final Object[] values = new Object[]{property1, property2};

        final String[] fields;
        if (fieldPairs.length() == 0) {
            fields = new String[0];
        } else {
            fields = fieldPairs.split(";");
        }

        final StringBuilder sb = new StringBuilder();

        sb.append(className).append("[");

        for (int i = 0; i < fields.length; i++) {
            sb.append(fields[i]).append("=").append(values[i]);
            if (i != fields.length - 1) {
                sb.append(", ");
            }
        }

        sb.append("]");

        return sb.toString();
    }
}
