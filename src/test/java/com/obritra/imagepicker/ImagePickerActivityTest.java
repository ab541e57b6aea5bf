package com.obritra.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.common.net.MediaType;
import com.obritra.imagepicker.recents.RecentImagesManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ColorSettings;
import unnamed.RecentImagesFragment;

/** Job 7: the image picker opens on its tabs and its recents page lists the images the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    @Test
    public void opensOnTheRecentTabAndListsTheRecentImages() throws Exception {
        ColorSettings image = new ColorSettings(Uri.parse("file:///sdcard/Pictures/cat.png"),
                Uri.parse("content://media/external/images/media/7"), "camera", MediaType.PNG);
        image.path = "/sdcard/Pictures/cat.png";
        image.description = "cat.png";
        image.dateAdded = 1700000000L;
        image.size = 2048L;
        ArrayList<ColorSettings> images = new ArrayList<>();
        images.add(image);
        // the engine stores an image it was given, then tells the manager through this callback path
        byte[] bytes = RecentImagesManager.serializeImages(images);
        Method replace = RecentImagesManager.class.getDeclaredMethod("nativeReplaceImages", byte[].class, boolean.class);
        replace.setAccessible(true);
        replace.invoke(null, bytes, true);
        RecentImagesManager.handleImagesFetched(bytes);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("tab", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        RecentImagesFragment recents = null;
        for (Fragment fragment : activity.getHostFragmentManager().getFragments()) {
            if (fragment instanceof RecentImagesFragment) {
                recents = (RecentImagesFragment) fragment;
            }
        }
        assertEquals(images, recents.getImages());
    }

    @Test
    public void iconsTabOnlyWhenSvgIsAllowed() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("allow.svg", false)).setup().get();
        assertEquals(4, activity.tabLayout.getTabCount());
    }

    @Test
    public void longPressSelectsOnlyInMultiPickMode() {
        ColorSettings image = new ColorSettings(Uri.parse("file:///a.png"), Uri.parse("file:///a.png"), "local", MediaType.PNG);
        ImagePickerActivity single = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        assertFalse(single.onImageLongClicked(image));
        assertFalse(single.selectionMode);

        ImagePickerActivity multi = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("mode", 1)).setup().get();
        assertTrue(multi.onImageLongClicked(image));
        assertTrue(multi.selectionMode);
        assertEquals(View.VISIBLE, multi.doneButton.getVisibility());
        multi.onImageClicked(image);
        assertFalse(multi.selectionMode);
        assertEquals(View.GONE, multi.doneButton.getVisibility());
    }
}
