package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.google.common.net.MediaType;
import com.obritra.imagepicker.ImagePickerActivity;

import java.util.Collections;

/**
 * kind 13: the camera app has answered; a picture taken into the picker's camera file is
 * imported.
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
        if (!Boolean.TRUE.equals(result) || picker.cameraUri == null || picker.cameraFile == null) {
            return;
        }
        SelectableItem image = new SelectableItem(picker.cameraFile.getName(), picker.cameraUri, MediaType.JPEG);
        picker.importImages(Collections.singletonList(image));
    }
}
