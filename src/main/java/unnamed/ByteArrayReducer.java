/*
 * Resolves two values to one byte array: apply ignores its first argument and returns the second
 * when its contents equal the held array, otherwise the held array.
 */
package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

public final class ByteArrayReducer implements BiFunction {
    public final byte[] bytes;

    public ByteArrayReducer(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        byte[] candidate = (byte[]) second;
        byte[] bytes = this.bytes;
        if (Arrays.equals(candidate, bytes)) {
            return candidate;
        }
        return bytes;
    }
}
