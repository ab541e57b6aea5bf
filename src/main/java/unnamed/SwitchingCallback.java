/*
 * Serves as both an activity-result callback and a window-insets listener for one target object.
 * onActivityResult treats the target as an ImagePickerActivity and the result as a list of content
 * URIs. It wraps each URI in a ColorSettings marked "gallery" with its media type, then hands the
 * whole batch to importImages. onApplyWindowInsets pads the given view. The two paths share
 * nothing but the constructor fields.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.common.net.MediaType;
import com.obritra.imagepicker.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Image picker: kind 25 pads the root view by the system bars and the display cutout (the billing
 * screen's root too); kind 26 gets the images picked in the system gallery and imports them.
 */
public final class SwitchingCallback implements ActivityResultCallback<Object>, OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public SwitchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        ImagePickerActivity picker = (ImagePickerActivity) this.target;
        List<Uri> uris = (List<Uri>) result;
        // Null or empty results return before any work, so importImages is never called with an
        // empty batch.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        ArrayList<ColorSettings> images = new ArrayList<>();
        for (Uri uri : uris) {
            // The resolver may report no type, and MediaType.parse throws IllegalArgumentException
            // on a malformed string; both cases fall back to ANY_IMAGE_TYPE.
            MediaType mediaType = MediaType.ANY_IMAGE_TYPE;
            String type = picker.getContentResolver().getType(uri);
            if (type != null) {
                try {
                    mediaType = MediaType.parse(type);
                } catch (IllegalArgumentException e) {
                    mediaType = MediaType.ANY_IMAGE_TYPE;
                }
            }
            images.add(new ColorSettings(uri, uri, "gallery", mediaType));
        }
        picker.importImages(images);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Asking for both type masks at once gives, side by side, the larger of the bar and cutout
        // insets, so content also clears a notch where no bar sits.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
