/*
 * Runs ImagePickerActivity under Robolectric against sources the class installs itself. A
 * ContentProvider registered for the "media" authority answers gallery queries, a local HttpServer
 * at BackendConfig's address answers Pexels and icon requests, and files written under the app's
 * files directory feed the local tab. Recent images are cleared before each case, and each case's
 * loads on MainHandler.executor are waited out after it, because both outlive a single test. Cases
 * open the picker directly or through the editor's Import button, pick from a tab's list, and
 * follow the result back into EditorActivity and the recent-images store.
 */
package com.obritra.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.net.MediaType;
import com.obritra.backend.BackendConfig;
import com.obritra.editor.EditorActivity;
import com.obritra.imagepicker.pexels.PexelsPhoto;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.tabs.ScrollingTabView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.AppPreferences;
import unnamed.ColorSettings;
import unnamed.IconItem;
import unnamed.IconsFragment;
import unnamed.ImageGalleryFragment;
import unnamed.ItemControlsFragment;
import unnamed.LocalImagesFragment;
import unnamed.MainHandler;
import unnamed.PexelsFragment;
import unnamed.RecentImagesFragment;

/** Job 7: the image picker opens on its tabs and its recents page lists the images the app keeps. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    @Before
    public void forgetRecentImages() {
        RecentImagesManager.clearImages(); // the engine's store outlives the other tests' apps
    }

    /** The gallery's loads of a test end before the next test closes the media store under them. */
    @After
    public void finishGalleryLoads() {
        // ThreadPoolExecutor's completed and total task counts are approximate by contract;
        // equality means every submitted load has been seen to finish.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MainHandler.executor;
        ProjectsFragmentTest.until(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    @Test
    public void opensOnTheRecentTabAndListsTheRecentImages() throws Exception {
        // A recent image with file uri, content uri, source "camera" and PNG type, plus path,
        // name, date and size, so the list compared below holds a full entry.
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
        // nativeReplaceImages is private, so it is reached by reflection: getDeclaredMethod finds
        // non-public methods, setAccessible lifts the access check, and the null receiver makes it
        // a static call.
        Method replace = RecentImagesManager.class.getDeclaredMethod("nativeReplaceImages", byte[].class, boolean.class);
        replace.setAccessible(true);
        replace.invoke(null, bytes, true);
        RecentImagesManager.handleImagesFetched(bytes);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("tab", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Five tabs in the order used by the pages array below: recent, gallery, local, Pexels and
        // icons.
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());

        RecentImagesFragment recents = null;
        // Finds the recents page among the host's fragments; if several matched, the last one
        // would win.
        for (Fragment fragment : activity.getHostFragmentManager().getFragments()) {
            if (fragment instanceof RecentImagesFragment) {
                recents = (RecentImagesFragment) fragment;
            }
        }
        // The comparison uses ColorSettings equality, so the page must hold exactly one entry
        // equal to the one stored.
        assertEquals(images, recents.getImages());
    }

    @Test
    public void iconsTabOnlyWhenSvgIsAllowed() {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("allow.svg", false)).setup().get();
        // When SVG is not allowed the icons tab is left out, which leaves four.
        assertEquals(4, activity.tabLayout.getTabCount());
    }

    @Test
    public void longPressSelectsOnlyInMultiPickMode() {
        ColorSettings image = new ColorSettings(Uri.parse("file:///a.png"), Uri.parse("file:///a.png"), "local", MediaType.PNG);
        ImagePickerActivity single = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        // Without the "mode" extra a long press is not consumed and selection mode stays off.
        assertFalse(single.onImageLongClicked(image));
        assertFalse(single.selectionMode);

        ImagePickerActivity multi = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("mode", 1)).setup().get();
        assertTrue(multi.onImageLongClicked(image));
        assertTrue(multi.selectionMode);
        assertEquals(View.VISIBLE, multi.doneButton.getVisibility());
        // A click on the same image while selecting ends selection mode and hides the done button
        // again.
        multi.onImageClicked(image);
        assertFalse(multi.selectionMode);
        assertEquals(View.GONE, multi.doneButton.getVisibility());
    }

    /**
     * Returns the value of the parameter named query, or null when the uri has no query or no such
     * parameter; a query of page=1&query=cats gives cats. URI.getQuery returns the decoded form.
     */
    private static String term(URI uri) {
        String q = uri.getQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith("query=")) {
                return pair.substring(6);
            }
        }
        return null;
    }

    /**
     * A server on this machine at the address BackendConfig hands out: Pexels photos and icons
     * named after the searched term ("curated" and "home" without one), and the icons' drawings.
     */
    private static HttpServer serve() throws Exception {
        // Binds to the host and port of the backend address, so the app's requests reach this
        // server; a backlog of 0 leaves the queue length to the system.
        URI address = URI.create(BackendConfig.getServerAddress());
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        // One handler at "/" takes every path and chooses the reply by path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), term = term(exchange.getRequestURI());
            String body = null;
            if (path.startsWith("/pexels/")) {
                String id = term == null ? "curated" : term;
                // One photo whose id echoes the term, with both urls pointing back at this
                // server's /photos/<id>.jpg, so a case can tell from the id or url which search
                // produced the list.
                body = "{\"page\":1,\"totalPages\":1,\"results\":[{\"id\":\"" + id + "\",\"rawUrl\":\"" + address + "/photos/" + id
                        + ".jpg\",\"thumbnailUrl\":\"" + address + "/photos/" + id + ".jpg\",\"width\":4,\"height\":3,\"color\":\"#808080\",\"artistName\":\"Ann\"}]}";
            } else if (path.equals("/icons")) {
                // Exactly /icons lists one icon named after the term, or home without one, while
                // any path under /icons/ returns the same square SVG drawing.
                body = "{\"page\":1,\"total\":1,\"icons\":[{\"name\":\"" + (term == null ? "home" : term) + "\"}]}";
            } else if (path.startsWith("/icons/")) {
                body = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 24 24\"><path d=\"M2 2h20v20H2z\"/></svg>";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // Unmatched paths get 404 with length -1, meaning no body; matched paths get 200 with
            // the exact byte length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** The device's gallery: one image in the camera folder. */
    private static void galleryHoldsOneImage() {
        // Image id 7 is the one the Import case expects at the end of the gallery tab's content
        // uri.
        galleryHolds(0, new Object[]{7L, "beach.png", "1", "Camera"});
    }

    /**
     * The device's gallery: images given as {id, name, folder id, folder name}; an image query
     * answers after millis, as on a phone with many photos.
     */
    private static void galleryHolds(long millis, Object[]... images) {
        // Registered under the "media" authority, so the resolver sends its queries for that
        // authority here.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "date_added", "date_modified", "_size",
                        "mime_type", "bucket_id", "bucket_display_name"});
                // When the selection filters by bucket_id, the first argument is taken as the
                // folder id and only rows from that folder are returned; any other selection
                // returns every image.
                String bucket = selection != null && selection.contains("bucket_id = ?") ? args[0] : null;
                for (Object[] image : images) {
                    if (bucket == null || bucket.equals(image[2])) {
                        // Dates, size and type are the same for every row; only id, name and
                        // folder vary.
                        cursor.addRow(new Object[]{image[0], image[1], 1700000000L, 1700000000L, 2048L, "image/png", image[2], image[3]});
                    }
                }
                try {
                    // Only queries whose projection asks for _display_name are delayed, which the
                    // doc above treats as image queries; queries without it answer at once, so
                    // folder tabs can arrive while an image load is still pending.
                    Thread.sleep(Arrays.asList(projection).contains("_display_name") ? millis : 0);
                } catch (InterruptedException e) {
                    // query cannot throw the checked InterruptedException, so an interrupt becomes
                    // an AssertionError.
                    throw new AssertionError(e);
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            // Writes are no-ops that return null or 0.
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Grants READ_MEDIA_IMAGES, so a permission check for it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The names the gallery lists once every load begun has answered. */
    private static List<String> listedOnceLoaded(ImageGalleryFragment gallery) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MainHandler.executor;
        // Both conditions are needed: an idle pool shows each query has returned, and the
        // adapter's loading flag shows the result was handled; the idle after it runs UI work
        // posted by the last load.
        ProjectsFragmentTest.until(() -> pool.getCompletedTaskCount() == pool.getTaskCount() && !gallery.adapter.loading);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Object image : gallery.adapter.items) {
            // Each item is a ColorSettings whose description holds the image's display name.
            names.add(((ColorSettings) image).description);
        }
        return names;
    }

    private static void tapFolder(ImageGalleryFragment gallery, String name) {
        // Tab views are direct children of the strip's layout and are matched by their text.
        ViewGroup tabs = gallery.tabView.mTabLayout;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        // When no tab shows the name, the folder name becomes the failure message.
        throw new AssertionError(name);
    }

    /** Job 7's gallery with a slow media store: each folder tab lists its images once, whatever loads it leaves behind. */
    @Test
    public void aSlowGalleryListsEachImageOnceAfterItsFolderTabsArrive() {
        // Three images in two folders, with each image query taking 400 ms, so tabs and taps can
        // come before earlier loads answer.
        galleryHolds(400, new Object[]{7L, "beach.png", "1", "Camera"}, new Object[]{8L, "hill.jpg", "1", "Camera"},
                new Object[]{9L, "flyer.png", "2", "Downloads"});
        // The picker is opened from an editor on a new project, so it receives the intent the
        // editor sends.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent("grafika.intent.action.new_project")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, openPicker(editor).intent).setup().get();
        ImageGalleryFragment gallery = page(picker, 1, ImageGalleryFragment.class);
        // All three images in cursor order, each one once.
        assertEquals(Arrays.asList("beach.png", "hill.jpg", "flyer.png"), listedOnceLoaded(gallery));
        tapFolder(gallery, "Downloads");
        assertEquals(Arrays.asList("flyer.png"), listedOnceLoaded(gallery));
        // The first picker is finished before the second opens, so the chosen folder must be kept
        // across picker instances.
        picker.finish();

        // the picker opened again remembers Downloads
        ImagePickerActivity again = Robolectric.buildActivity(ImagePickerActivity.class, openPicker(editor).intent).setup().get();
        ImageGalleryFragment reopened = page(again, 1, ImageGalleryFragment.class);
        assertEquals(Arrays.asList("flyer.png"), listedOnceLoaded(reopened));
        tapFolder(reopened, "Camera");
        // Camera and then All are tapped without waiting, so Camera's 400 ms load can still be
        // running; the list after every load must be All's three images, each once.
        tapFolder(reopened, "All");
        assertEquals(Arrays.asList("beach.png", "hill.jpg", "flyer.png"), listedOnceLoaded(reopened));
    }

    /**
     * Job 7's gallery with more folder tabs than the strip shows: with the strip dragged so that the
     * remembered folder's tab is half hidden, a return to the picker brings that tab into view.
     */
    @Test
    public void aReturnToThePickerShowsTheRememberedFolderTabWhereverTheStripWasDragged() {
        // Forty images, each alone in a folder with ids 1 to 40 and names Folder 1 to Folder 40,
        // so there are more folder tabs than the strip shows.
        Object[][] images = new Object[40][];
        for (int i = 0; i < images.length; i++) {
            images[i] = new Object[]{10L + i, "image" + i + ".png", String.valueOf(i + 1), "Folder " + (i + 1)};
        }
        galleryHolds(0, images);
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup();
        ImageGalleryFragment gallery = page(controller.get(), 1, ImageGalleryFragment.class);
        listedOnceLoaded(gallery);
        tapFolder(gallery, "Folder 30");
        // Folder 30 holds only image29.png, because image i sits in folder i + 1.
        assertEquals(Arrays.asList("image29.png"), listedOnceLoaded(gallery));
        ScrollingTabView strip = gallery.tabView;
        // Index 30 is Folder 30 because index 0 holds the All tab, which makes 41 children.
        View tab = strip.mTabLayout.getChildAt(30);
        // the strip dragged until the tab shows only its left half
        strip.scrollTo(tab.getLeft() + tab.getWidth() / 2 - strip.getWidth(), 0);
        // A positive scroll shows the tab lies past the strip's first screen, so the drag actually
        // moved the strip.
        assertTrue(strip.getScrollX() > 0);

        // the user leaves the picker and comes back: the gallery lists its folder tabs again
        controller.pause().stop().restart().start().resume();
        // Waits until the tabs are rebuilt (41 children and a new view at index 30) and a tab is
        // selected before the scroll is checked.
        ProjectsFragmentTest.until(() -> strip.mTabLayout.getChildCount() == 41 && strip.mTabLayout.getChildAt(30) != tab && strip.selectedView != null);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = strip.mTabLayout.getChildAt(30);
        // Passes only if the tab lies wholly inside the window from scrollX to scrollX + width;
        // otherwise the message reports the positions.
        assertTrue(shown.getLeft() + "..." + shown.getRight() + " at " + strip.getScrollX(),
                shown.getLeft() >= strip.getScrollX() && shown.getRight() <= strip.getScrollX() + strip.getWidth());
    }

    /**
     * Selects the tab, idles so its page is attached, and returns the first host fragment of the
     * wanted class; a missing page fails with the class name.
     */
    private static <T extends Fragment> T page(ImagePickerActivity picker, int tab, Class<T> type) {
        picker.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : picker.getHostFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Measures the list at exactly 1000 by 2000 and lays it out, so the RecyclerView creates view
     * holders that findViewHolderForAdapterPosition can return; called inside each wait, every
     * poll lays out the current items.
     */
    private static RecyclerView laidOut(Fragment page, int listId) {
        RecyclerView list = page.getView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static Fragment panelShown(EditorActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    /** The picker opened by the editor's Import button, as the editor starts it. */
    private static ShadowActivity.IntentForResult openPicker(EditorActivity editor) {
        // Takes the activity that the Import click started for result, with its intent and request
        // code, from the shadow's queue.
        editor.findViewById(R.id.btn_import).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void anImagePickedOnEachPageReachesTheEditor() throws Exception {
        HttpServer server = serve();
        try {
            galleryHoldsOneImage();
            // The local tab is expected to list this file; its four bytes begin with the PNG
            // signature.
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/0/shell.png");
            local.getParentFile().mkdirs();
            Files.write(local.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                    new Intent("grafika.intent.action.new_project")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Both arrays are indexed by tab position: recent and gallery use the list id list,
            // and the other three use image_list.
            int[] lists = {R.id.list, R.id.list, R.id.image_list, R.id.image_list, R.id.image_list};
            Class[] pages = {RecentImagesFragment.class, ImageGalleryFragment.class, LocalImagesFragment.class, PexelsFragment.class, IconsFragment.class};
            List<String> picked = new ArrayList<>();
            // gallery, local, Pexels, icons, then recent, which lists what was imported before
            for (int tab : new int[]{1, 2, 3, 4, 0}) {
                ShadowActivity.IntentForResult request = openPicker(editor);
                ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
                Fragment page = page(picker, tab, pages[tab]);
                int list = lists[tab];
                // Waits until the page's list has at least one item, laying it out again on each
                // poll.
                ProjectsFragmentTest.until(() -> laidOut(page, list).getAdapter().getItemCount() > 0);
                View cell = laidOut(page, list).findViewHolderForAdapterPosition(0).itemView;
                // grid cells take the tap on their selection frame, the others on the whole cell
                (cell.findViewById(R.id.selection) != null ? cell.findViewById(R.id.selection) : cell).performClick();
                // A pick finishes the picker with RESULT_OK and the picked images under
                // grafika.intent.extra.media.
                ProjectsFragmentTest.until(picker::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
                ArrayList<ColorSettings> images = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("grafika.intent.extra.media");
                picked.add(images.get(0).uri.toString());
                // the picker's answer goes back to the editor, which imports it; the engine keeps it among the recent images
                shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
                ProjectsFragmentTest.until(() -> RecentImagesManager.INSTANCE.images.stream().anyMatch(i -> i.uri.toString().equals(picked.get(picked.size() - 1))));
                // the new image item is selected in the item panel; back returns to the toolbox
                ProjectsFragmentTest.until(() -> panelShown(editor) instanceof ItemControlsFragment);
                // Back closes the item panel, so the next round starts from the toolbox with its
                // Import button.
                editor.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // From the gallery: the content uri of image id 7.
            assertEquals("content://media/external/images/media/7", picked.get(0));
            assertTrue(picked.get(1).endsWith("shell.png"));
            assertTrue(picked.get(2).endsWith("/photos/curated.jpg"));
            // The icon comes back as a file: uri whose path contains home, the name served when no
            // term is searched.
            assertTrue(picked.get(3).startsWith("file:") && picked.get(3).contains("home"));
            // The recent tab's first entry must be one of the four images imported before it.
            assertTrue(picked.subList(0, 4).contains(picked.get(4)));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges; being in finally,
            // it frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /** A search typed with capitals finds the local image whose name holds it in small letters. */
    @Test
    public void aCapitalisedSearchFindsTheLocalImage() throws Exception {
        for (String name : new String[]{"shell.png", "cat.png"}) {
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/0/" + name);
            local.getParentFile().mkdirs();
            Files.write(local.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        LocalImagesFragment local = page(picker, 2, LocalImagesFragment.class);
        // Both files are listed before the search, so the later count of 1 shows the filter took
        // effect.
        ProjectsFragmentTest.until(() -> laidOut(local, R.id.image_list).getAdapter().getItemCount() == 2);
        ((EditText) local.getView().findViewById(R.id.et_search)).setText("Shell");
        // "Shell" with a capital must still match shell.png and leave out cat.png.
        ProjectsFragmentTest.until(() -> laidOut(local, R.id.image_list).getAdapter().getItemCount() == 1);
    }

    @Test
    public void typedTermsSearchPexelsAndIconsAndAnEmptyTermGoesBackToCurated() throws Exception {
        HttpServer server = serve();
        try {
            ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
            PexelsFragment pexels = page(picker, 3, PexelsFragment.class);
            // Each term, the empty one included, must replace the list with the single photo the
            // server names after it; waiting for the matching id shows the latest search, not an
            // earlier one, is on screen.
            for (String term : new String[]{"cats", "dogs", ""}) {
                ((EditText) pexels.getView().findViewById(R.id.et_search)).setText(term);
                String shown = term.isEmpty() ? "curated" : term;
                ProjectsFragmentTest.until(() -> pexels.adapter.items.size() == 1 && shown.equals(((PexelsPhoto) pexels.adapter.items.get(0)).id));
            }
            // The icons tab is checked the same way, with home as the result for an empty term.
            IconsFragment icons = page(picker, 4, IconsFragment.class);
            for (String term : new String[]{"star", "moon", ""}) {
                ((EditText) icons.getView().findViewById(R.id.et_search)).setText(term);
                String shown = term.isEmpty() ? "home" : term;
                ProjectsFragmentTest.until(() -> icons.adapter.items.size() == 1 && shown.equals(((IconItem) icons.adapter.items.get(0)).iconName));
            }
        } finally {
            server.stop(0);
        }
    }

    /** A picture taken with the camera is handed back as "Camera picture" with its file's size; the camera uri is spent. */
    @Test
    public void aCameraPictureIsHandedBackWithItsFilesSize() throws Exception {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        // After the camera click an activity has been started for result and cameraFile names the
        // file the picture is written to before the result is delivered.
        picker.cameraButton.performClick();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Files.write(picker.cameraFile.toPath(), new byte[]{1, 2, 3, 4, 5});
        // RESULT_OK with no data intent, so the picture is found through cameraFile alone.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        ProjectsFragmentTest.until(picker::isFinishing);
        ColorSettings image = shadowOf(picker).getResultIntent().<ColorSettings>getParcelableArrayListExtra("grafika.intent.extra.media").get(0);
        assertEquals("Camera picture", image.description);
        // Five bytes were written, so the reported size is 5.
        assertEquals(5L, image.size);
        // cameraUri is cleared once the picture has been handed back.
        assertNull(picker.cameraUri);
    }

    /** A denied media permission shows the gallery's grant button instead of asking again; a grant through it lists the gallery. */
    @Test
    public void aDeniedMediaPermissionShowsTheGrantButtonAndAGrantListsTheGallery() {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, new Intent()).setup().get();
        ImageGalleryFragment gallery = page(picker, 1, ImageGalleryFragment.class);
        // Opening the gallery page made a permission request, whose code and permissions are
        // reused to answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        // Each requested permission is denied, in an array as long as the request.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gallery.permissionContainer.getVisibility());
        assertEquals("Grant permission", gallery.grantButton.getText().toString());
        // The last request is still the same object, so the denial did not trigger a new request.
        assertSame(asked, shadowOf(picker).getLastRequestedPermission());

        galleryHoldsOneImage();
        // Only the user-selected media permission is granted here, after the provider has been
        // registered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The denied flag is set to true beforehand, so the final assertion shows that the grant
        // wrote it back as false.
        AppPreferences.instance.preferences.edit().putBoolean("img.permission.denied", true).apply();
        gallery.grantButton.performClick();
        ProjectsFragmentTest.until(() -> laidOut(gallery, R.id.list).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, gallery.permissionContainer.getVisibility());
        // Because getBoolean's default is true, a missing key would also fail here, so the flag
        // must be stored as false.
        assertFalse(AppPreferences.instance.preferences.getBoolean("img.permission.denied", true));
    }
}
