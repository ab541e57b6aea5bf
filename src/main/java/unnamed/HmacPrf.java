/*
 * Holds a keyed HMAC primitive with a tag size and two byte arrays, built from either of two
 * parameter kinds or from a ready um7 and a size. One array comes from the parameters' k; the
 * other is a single zero byte for one value of the parameters' c and is empty otherwise.
 */
package unnamed;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class HmacPrf implements qh6 {
    public final int tagSize;
    public final byte[] outputPrefix;
    public final byte[] outputSuffix;
    public final co6 prf;

    public HmacPrf(en6 parameters0) {
        prf = l21.B(ao6.T(bo6.b(parameters0.i.a), parameters0.j));
        tagSize = parameters0.i.b;
        outputPrefix = parameters0.k.b();
        gn6 parameters2 = parameters0.i;
        if (parameters2.c == ni6.y) {
            // Copies the shared static array, so this instance never holds that array itself.
            outputSuffix = Arrays.copyOf(SINGLE_ZERO_BYTE, 1);
        } else {
            outputSuffix = new byte[0];
        }
    }

    public HmacPrf(in6 parameters0) {
        // The algorithm name is "HMAC" followed by parameters0.i.d, and the key bytes are wrapped
        // in a SecretKeySpec.
        prf = new um7("HMAC" + parameters0.i.d, new SecretKeySpec(((uv6) parameters0.j.s).b(), "HMAC"));
        tagSize = parameters0.i.b;
        outputPrefix = parameters0.k.b();
        ln6 parameters2 = parameters0.i;
        if (parameters2.c == ui6.h) {
            outputSuffix = Arrays.copyOf(SINGLE_ZERO_BYTE, 1);
        } else {
            outputSuffix = new byte[0];
        }
    }

    public HmacPrf(um7 primitive, int size) {
        prf = primitive;
        tagSize = size;
        outputPrefix = new byte[0];
        outputSuffix = new byte[0];
        // Calls e once with the tag size and an empty input while constructing, and discards the
        // result.
        primitive.e(size, new byte[0]);
    }
    public static final byte[] SINGLE_ZERO_BYTE = new byte[]{0};
}
