package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.obritra.data.store.ImageGridManager;

/**
 * Buttons of the gallery page: kind 0 opens the grid options, whose answer comes back to accept;
 * kind 1 asks again for access to more of the device's photos; kind 2 asks for the permission;
 * kind 3 opens the app's system settings, where a permission denied for good can be granted.
 */
public final class GalleryClickListener implements View.OnClickListener, ValueReceiver {
    public final ImageGalleryFragment fragment;
    public final int kind;

    public GalleryClickListener(ImageGalleryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                if (fragment.gridConfigured) {
                    GridOptionsDialog dialog = new GridOptionsDialog();
                    dialog.options = new FilterSettings(fragment.gridOptions);
                    dialog.resultListener = this;
                    dialog.show(fragment.getDialogManager(), "grid_options");
                }
                return;
            }
            case 1:
                ImageGalleryFragment.requestMediaPermission(fragment.settingsLauncher);
                return;
            case 2:
                ImageGalleryFragment.requestMediaPermission(fragment.permissionLauncher);
                return;
            default: {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                fragment.startActivity(intent);
                return;
            }
        }
    }

    /** The gallery uses grid settings slot 0. */
    @Override
    public final void accept(Object value) {
        FilterSettings settings = (FilterSettings) value;
        fragment.gridOptions = settings;
        ImageGridManager.setImageGridData(0, settings);
        fragment.setupGrid();
        fragment.adapter.reload();
    }
}
