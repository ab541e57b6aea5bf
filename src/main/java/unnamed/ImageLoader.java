package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;

import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Loads the editor's thumbnails (type 1 items, type 4 components) into image views. The engine
 * renders each thumbnail into a bitmap of the requested size; finished bitmaps are kept by type,
 * id, version and size. A view shows only the last thumbnail asked for it.
 */
public final class ImageLoader {
    public final Context context;
    public final NativeEditor editor;
    /** The side of a square list thumbnail, in pixels. */
    public final int thumbnailSize;
    public final LruCache<String, Bitmap> cache = new LruCache<>(64);
    public final WeakHashMap<ImageView, String> pending = new WeakHashMap<>();
    public boolean released;

    public ImageLoader(Context context, NativeEditor editor) {
        this.context = context;
        this.editor = editor;
        this.thumbnailSize = AndroidUtils.dimensionToPixels(context.getResources(), 48.0f);
    }

    /** Loads at the view's current size. */
    public final void load(int type, UUID id, long version, ImageView view, boolean fade) {
        load(type, id, version, view, fade, new IntPair(view.getWidth(), view.getHeight()), null);
    }

    /**
     * Shows the thumbnail of id at version in view, rendering it first when it is not cached;
     * fade cross-fades a rendered one in. onLoaded, when given, runs once it is shown.
     */
    public final void load(int type, UUID id, long version, ImageView view, boolean fade, IntPair size, Runnable onLoaded) {
        if (released || id == null || size.first <= 0 || size.second <= 0) {
            clear(view);
            return;
        }
        final String key = type + ":" + id + ":" + version + ":" + size.first + "x" + size.second;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        if (key.equals(pending.get(view))) {
            return;
        }
        pending.put(view, key);
        view.setImageDrawable(null);
        final Bitmap bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888);
        editor.renderItemThumbnail(type, id, bitmap, false, () -> {
            if (released) {
                return;
            }
            cache.put(key, bitmap);
            // A view that was asked for something else meanwhile keeps that.
            if (!key.equals(pending.get(view))) {
                return;
            }
            pending.remove(view);
            if (fade) {
                TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                        new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
                        new BitmapDrawable(context.getResources(), bitmap)});
                transition.setCrossFadeEnabled(true);
                view.setImageDrawable(transition);
                transition.startTransition(150);
            } else {
                view.setImageBitmap(bitmap);
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
        });
    }

    /** Drops the view's pending load, if any. */
    public final void cancel(ImageView view) {
        pending.remove(view);
    }

    /** Drops the view's pending load and empties it. */
    public final void clear(ImageView view) {
        cancel(view);
        view.setImageDrawable(null);
    }

    /** Ends all loads; later results are dropped. */
    public final void release() {
        released = true;
        pending.clear();
        cache.evictAll();
    }
}
