/*
 * Wraps a bitmap resource so it can be used as a drawable: get builds a BitmapDrawable with
 * resources, while reset and count pass straight through to the wrapped resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap resource read as a drawable; the drawable is made on each get. */
public final class LazyDrawableResource implements Resource {
    public final Resources resources;
    public final Resource bitmapResource;

    public LazyDrawableResource(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public void reset() {
        this.bitmapResource.reset();
    }

    @Override
    public Object get() {
        // Each call creates a new drawable object, so two gets never return the same wrapper.
        return new BitmapDrawable(this.resources, (Bitmap) this.bitmapResource.get());
    }

    @Override
    public int count() {
        return this.bitmapResource.count();
    }

    @Override
    public Class getElementType() {
        return BitmapDrawable.class;
    }
}
