/*
 * Transformation that returns its input resource unchanged, with a shared instance exposed as
 * INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    /**
     * Writes nothing into the digest, so the digest is left exactly as it was.
     */
    @Override // unnamed.Transformation
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override // unnamed.Transformation
    public ImageResource transform(Context context, ImageResource resource, int width, int height) {
        return resource;
    }
}
