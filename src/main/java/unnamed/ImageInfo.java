/*
 * Copies an image source's drawable, URI, scale, width and height into final fields once, at
 * construction. Each remote read is tried on its own, so a RemoteException in one is logged and
 * leaves that field at its default while the later reads still run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class ImageInfo {
    public ImageInfo(ImageSource source) {
        this.source = source;
        Drawable image = null;
        try {
            ClientIdentity wrapper = source.getClientIdentity();
            // A null client identity leaves the drawable null without an error being logged.
            if (wrapper != null) {
                image = (Drawable) BinderCallback.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            ErrorLogger.warn("", (Throwable) e);
        }
        this.drawable = image;
        Uri uri2 = null;
        try {
            uri2 = source.getUri();
        } catch (RemoteException e2) {
            ErrorLogger.warn("", (Throwable) e2);
        }
        this.uri = uri2;
        // Defaults used when a read fails: scale 1.0, width and height -1, drawable and URI null.
        double d = 1.0d;
        try {
            d = source.getScale();
        } catch (RemoteException e3) {
            ErrorLogger.warn("", (Throwable) e3);
        }
        this.scale = d;
        int i = -1;
        int i2 = -1;
        try {
            i2 = source.getWidth();
        } catch (RemoteException e4) {
            ErrorLogger.warn("", (Throwable) e4);
        }
        this.width = i2;
        try {
            i = source.getHeight();
        } catch (RemoteException e5) {
            ErrorLogger.warn("", (Throwable) e5);
        }
        this.height = i;
    }

    public final Drawable drawable;
    public final double scale;
    public final ImageSource source;
    public final Uri uri;
    public final int width;
    public final int height;
}
