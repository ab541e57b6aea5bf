package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.google.common.net.MediaType;
import com.obritra.imagepicker.ImagePickerActivity;

import java.io.File;
import java.util.Collections;

/**
 * kind 13: the camera app has answered; a picture taken to the picker's camera uri is imported as
 * "Camera picture", with the camera file's size and times. The uri is cleared on every answer, so a
 * later answer never reuses it.
 */
public final class CameraResultCallback implements ActivityResultCallback<Object> {
    public final int kind;
    public final ImagePickerActivity picker;

    public CameraResultCallback(int kind, ImagePickerActivity picker) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (Boolean.TRUE.equals(result) && picker.cameraUri != null) {
            SelectableItem image = new SelectableItem("Camera picture", picker.cameraUri, MediaType.JPEG);
            File file = picker.cameraFile;
            if (file != null) {
                image.size = file.length();
                image.dateModified = file.lastModified();
                image.dateAdded = file.lastModified();
            }
            picker.importImages(Collections.singletonList(image));
        }
        picker.cameraUri = null;
    }
}
