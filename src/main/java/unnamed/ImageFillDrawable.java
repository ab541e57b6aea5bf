package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obritra.editor.NativeEditor;

/**
 * The icon of an image fill: a round swatch showing the engine's preview of the fill (the key's
 * category is the shader property). TaskRunnable5 kind 19 takes the rendered bitmap in, keeps the
 * one it replaces as the spare for the next render, and asks again when the key changed meanwhile.
 */
public final class ImageFillDrawable extends RoundSwatchDrawable {
    public boolean hasShader;
    public boolean loading;
    public boolean suspended;
    public FillKey currentKey;
    public NativeEditor editor;
    public Bitmap bitmap;
    public Bitmap spareBitmap;

    public ImageFillDrawable(Context context) {
        super(context);
    }

    /** While a render runs, the request waits: its end asks again for the current key. */
    public final void load(NativeEditor editor, FillKey key) {
        if (!loading) {
            requestBitmap(editor, key);
        }
    }

    public final void requestBitmap(NativeEditor editor, FillKey key) {
        loading = true;
        Bitmap target = spareBitmap != null ? spareBitmap : Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        spareBitmap = null;
        editor.renderShaderPreview(key.category, target, new TaskRunnable5(19, this, key, target));
    }

    @Override
    public final void draw(Canvas canvas) {
        if (hasShader) {
            super.draw(canvas);
        }
    }
}
