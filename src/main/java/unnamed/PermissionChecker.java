package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;

/**
 * Shows the image of a shader property (mode) in an image view: the engine renders it into a
 * bitmap of the view's size and the view shows it when done. imageId names the image, so a view
 * already showing it is left as it is.
 */
public final class PermissionChecker {

    public static void loadPreview(ImageView imageView, NativeEditor editor, int mode, long imageId) {
        Object shown = imageView.getTag();
        if (shown instanceof Long && (Long) shown == imageId && imageView.getDrawable() != null) {
            return;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width <= 0 || height <= 0) {
            // Not laid out yet: try again once it is.
            AndroidUtils.runWhenLaidOut(imageView, () -> loadPreview(imageView, editor, mode, imageId));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        imageView.setTag(imageId);
        editor.renderShaderPreview(mode, bitmap, () -> {
            if (Long.valueOf(imageId).equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
