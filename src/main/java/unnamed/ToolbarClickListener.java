/*
 * Picks the branch by the held activity's class: an EditorActivity goes to the editor cases,
 * anything else is cast to ImagePickerActivity. In each branch kind picks the action. The default
 * case takes the last kind (editor 2, picker 3) and also any value not listed.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obritra.editor.EditorActivity;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.recents.RecentImagesManager;

import java.io.File;
import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * Toolbar buttons. For the editor: 0 opens the export dialog, 1 the settings, 2 shows or hides
 * the layers, 3 goes back, 4 shows or hides the widget chooser. For the image picker: 0 selects
 * every recent image, 1 deletes the selected local
 * and recent images, 2 opens the system gallery, 3 takes a photo with the camera.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Must be an EditorActivity or an ImagePickerActivity; any other type fails the cast in
     * onClick.
     */
    public final Object activity;
    public final int kind;

    public ToolbarClickListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof EditorActivity) {
            onEditorClick((EditorActivity) activity);
        } else {
            onPickerClick((ImagePickerActivity) activity);
        }
    }

    private void onEditorClick(EditorActivity editor) {
        switch (kind) {
            case 0: {
                ShareHost dialog = new ShareHost();
                // Both fields are set on the new dialog before show, so it holds the editor's
                // native editor and project when it is added.
                dialog.nativeEditor = editor.nativeEditor;
                dialog.projectId = editor.projectId;
                dialog.show(editor.getSupportFragmentManager(), "export");
                return;
            }
            case 1:
                new GlobalSettingsDialog().show(editor.getSupportFragmentManager(), null);
                return;
            case 3:
                editor.handleBackPressed();
                return;
            case 4: {
                WidgetChooserFragment chooser = editor.widgetChooserFragment;
                // Toggles the widget chooser's card by its isCardShown flag.
                if (chooser.isCardShown) {
                    chooser.animateCardOut(true);
                } else {
                    chooser.animateCardIn();
                }
                return;
            }
            default: {
                LayersFragment layers = editor.layersFragment;
                // Toggles the layers panel by its isShown flag.
                if (layers.isShown) {
                    layers.hide();
                } else {
                    layers.show();
                }
                return;
            }
        }
    }

    private void onPickerClick(ImagePickerActivity picker) {
        switch (kind) {
            case 0: {
                // Iterates over a copy of the recents list. Only images not yet selected are
                // toggled, so each missing one is added and none is deselected.
                for (ColorSettings image : new ArrayList<>(RecentImagesManager.INSTANCE.images)) {
                    if (!picker.selectedImages.contains(image)) {
                        picker.toggleSelection(image);
                    }
                }
                return;
            }
            case 1: {
                ArrayList<ColorSettings> recents = new ArrayList<>();
                // Local items have their file deleted directly. Other selected images that are in
                // the recents list are gathered so they can be removed in one call.
                for (ColorSettings image : picker.selectedImages) {
                    if (image instanceof LocalImageItem) {
                        ((LocalImageItem) image).file.delete();
                    } else if (RecentImagesManager.INSTANCE.images.contains(image)) {
                        recents.add((ColorSettings) image);
                    }
                }
                // No call is made when no recent image was selected.
                if (!recents.isEmpty()) {
                    RecentImagesManager.deleteImages(recents);
                }
                // Selection mode ends in every case, even when nothing was deleted.
                picker.exitSelectionMode();
                return;
            }
            case 2:
                picker.galleryLauncher.launch("image/*");
                return;
            default: {
                // The photo is written to a new file in the cache, shared with the camera app
                // through the app's file provider.
                File directory = new File(picker.getCacheDir(), "camera");
                // mkdirs returns false when the folder already exists; its result is not needed
                // here.
                directory.mkdirs();
                // The current time in milliseconds gives each capture its own name, as in
                // IMG_<millis>.jpg.
                File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(picker, picker.getString(R.string.file_provider_authority), file);
                // The picker keeps both the file and its uri, because the launcher is handed only
                // the uri.
                picker.cameraFile = file;
                picker.cameraUri = uri;
                picker.cameraLauncher.launch(uri);
                return;
            }
        }
    }
}
