/*
 * Builds a new image-picker tab page on each get() call, choosing the fragment class by kind. It
 * hands the page the picker and registers it in the picker's selectionListeners before returning
 * it. Because it is a Supplier, every call makes a fresh fragment and adds one more listener
 * entry.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.obritra.imagepicker.ImagePickerActivity;

import java.util.function.Supplier;

/**
 * Makes the image picker's tab pages: 0 icons, 1 recent images, 2 gallery, 3 local images,
 * 4 stock photos. Each page knows the picker and hears of its selection.
 */
public final class TabFragmentFactory implements Supplier<Fragment> {
    public final ImagePickerActivity picker;
    public final int kind;

    public TabFragmentFactory(ImagePickerActivity picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final Fragment get() {
        AdapterCallbacks page;
        // Kinds 0 to 3 each pick their own page; any other value, negative or above 4, falls
        // through to PexelsFragment.
        switch (this.kind) {
            case 0: {
                IconsFragment fragment = new IconsFragment();
                fragment.pickerActivity = picker;
                page = fragment;
                break;
            }
            case 1: {
                RecentImagesFragment fragment = new RecentImagesFragment();
                // The recent and Pexels pages receive the picker through a field named activity,
                // and the other three through pickerActivity.
                fragment.activity = picker;
                page = fragment;
                break;
            }
            case 2: {
                ImageGalleryFragment fragment = new ImageGalleryFragment();
                fragment.pickerActivity = picker;
                page = fragment;
                break;
            }
            case 3: {
                LocalImagesFragment fragment = new LocalImagesFragment();
                fragment.pickerActivity = picker;
                page = fragment;
                break;
            }
            default: {
                PexelsFragment fragment = new PexelsFragment();
                fragment.activity = picker;
                page = fragment;
                break;
            }
        }
        // Every page is registered whatever its kind. The final cast relies on each of the five
        // classes being both an AdapterCallbacks and a Fragment.
        picker.selectionListeners.add(page);
        return (Fragment) page;
    }
}
