/*
 * Turns a decoded bitmap into a RemoteFactoryA by wrapping it in a drawable and pairing it with
 * the parsed url and with the scale and size fixed at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapTransform implements MappingFunction {
  public final String url;
  public final double scale;
  public final int width;
  public final int height;

  public BitmapTransform(String url, double scale, int width, int height) {
    this.url = url;
    this.scale = scale;
    this.width = width;
    this.height = height;
  }

  @Override
  public final Object apply(Object p0) {
    // The input must be a Bitmap, or the cast throws ClassCastException.
    Bitmap bitmap = (Bitmap) p0;
    // The drawable's density comes from the system resources, not from an application context.
    Resources res = Resources.getSystem();
    BitmapDrawable bitmapDrawable = new BitmapDrawable(res, bitmap);
    android.net.Uri webUri = Uri.parse(url);
    return new RemoteFactoryA(bitmapDrawable, webUri, scale, width, height, null);
  }
}
