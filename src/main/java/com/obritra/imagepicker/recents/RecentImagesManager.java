/*
 * Keeps the recent-images list in step with a native store, exchanging whole lists as FlatBuffers
 * byte arrays built by serializeImages and read by parseImages. Lists arriving from native code
 * are pruned of gallery images that can no longer be read. When anything was dropped, the pruned
 * list is written back, and it is then posted to the main handler. setImages refreshes the Java
 * copy and every registered fragment. init must run first, because it supplies the Context that
 * pruning uses and starts the native side.
 */
package com.obritra.imagepicker.recents;

import com.google.common.net.MediaType;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obritra.app.GrafikaApplication;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ActionListener;
import unnamed.ColorSettings;
import unnamed.FlatBufferRoot;
import unnamed.FlatTable;
import unnamed.ImagesChangedTask;
import androidx.lifecycle.Lifecycle;
import unnamed.MainHandler;
import unnamed.RecentImagesFragment;
import unnamed.RecentsUpdateTask;
import unnamed.SwitchRunnable;

public class RecentImagesManager {

    public static final RecentImagesManager INSTANCE = new RecentImagesManager();

    private static native void nativeInit();

    private static native void nativeClear();

    private static native void nativeDelete(byte[] data);

    private static native byte[] nativeGetImages();

    private static native byte[] nativeGetImagesSorted(int sortingType);

    private static native void nativeReplaceImages(byte[] serializedData, boolean append);

    private static native boolean nativeHasLoaded();

    /**
     * Application context. It is null until init runs, and removeInaccessibleImages dereferences
     * it.
     */
    public Context context;
    /**
     * Set only by setImages and never cleared here; getImagesSorted returns nothing until it is
     * true.
     */
    public boolean loaded;

    public final ArrayList<ColorSettings> images = new ArrayList<>();
    /**
     * Copy-on-write, so setImages can iterate while fragments register or unregister, and a
     * fragment added twice is held once.
     */
    public final CopyOnWriteArraySet<RecentImagesFragment> listeners = new CopyOnWriteArraySet<>();

    public static void clearImages() {
        nativeClear();
    }

    /**
     * Follows the same pruning path as handleImagesFetched, but works on the given manager instead
     * of INSTANCE and posts a SwitchRunnable to the main thread.
     */
    public static void fetchImages(RecentImagesManager manager) {
        ArrayList<ColorSettings> images = parseImages(nativeGetImages());
        if (manager.removeInaccessibleImages(images)) {
            // The list is serialized and sent back only when pruning dropped an entry, with append
            // set to false.
            nativeReplaceImages(serializeImages(images), false);
        }
        MainHandler.handler.post(new SwitchRunnable(29, manager, images));
    }

    private static void onNativeRecentImagesChanged(byte[] serializedData) {
        // The bytes are not parsed on the calling thread; they are handed to MainHandler.executor
        // inside an ImagesChangedTask.
        MainHandler.executor.execute(new ImagesChangedTask(1, serializedData));
    }

    public static void handleImagesFetched(byte[] serializedData) {
        ArrayList<ColorSettings> images = parseImages(serializedData);
        if (INSTANCE.removeInaccessibleImages(images)) {
            nativeReplaceImages(serializeImages(images), false);
        }
        MainHandler.handler.post(new RecentsUpdateTask(0, images));
    }

    public static byte[] serializeImages(ArrayList<ColorSettings> images) {
        // Starting capacity is 128 bytes per image with a 64-byte floor, so 3 images start at 384
        // bytes and an empty list at 64. The builder grows past this when needed.
        FlatBufferBuilder b = new FlatBufferBuilder(Math.max(64, images.size() * 128));
        int size = images.size();
        int[] offsets = new int[size];
        for (int i = 0; i < images.size(); i++) {
            ColorSettings image = images.get(i);

            // Null images and null fields are written as empty strings. All strings are created
            // before startTable, because FlatBuffers forbids building them inside an open table.
            int uri = b.createString(image != null && image.uri != null ? image.uri.toString() : "");
            int contentUri = b.createString(image != null && image.contentUri != null ? image.contentUri.toString() : "");
            int source = b.createString(image != null && image.source != null ? image.source : "");
            int mediaType = b.createString(image != null && image.mediaType != null ? image.mediaType.toString() : "");
            int path = b.createString(image != null && image.path != null ? image.path : "");
            int description = b.createString(image != null && image.description != null ? image.description : "");

            // Slot k here is read back in parseImages at vtable offset 4 + 2k, so description in
            // slot 5 is found at 14 and size in slot 8 at 20; the two sides must change together.
            b.startTable(9);
            b.addOffset(0, uri, 0);
            b.addOffset(1, contentUri, 0);
            b.addOffset(2, source, 0);
            b.addOffset(3, mediaType, 0);
            b.addOffset(4, path, 0);
            b.addOffset(5, description, 0);
            b.addLong(6, image != null ? image.dateAdded : 0, 0);
            b.addLong(7, image != null ? image.dateModified : 0, 0);
            b.addLong(8, image != null ? image.size : 0, 0);
            offsets[i] = b.endTable();
        }
        // Offsets are pushed in reverse so the vector reads in list order
        b.startVector(4, size, 4);
        for (int i = size - 1; i >= 0; i--) {
            b.addOffset(offsets[i]);
        }
        int imagesVector = b.endVector();

        // The root table has one field, the image vector in slot 0, which parseImages reads at
        // vtable offset 4.
        b.startTable(1);
        b.addOffset(0, imagesVector, 0);
        b.finish(b.endTable());

        return b.sizedByteArray();
    }

    public final boolean removeInaccessibleImages(ArrayList<ColorSettings> images) {
        ContentResolver resolver = context.getContentResolver();
        boolean changed = false;
        for (Iterator<ColorSettings> iterator = images.iterator(); iterator.hasNext(); ) {
            ColorSettings image = iterator.next();
            // Only images tagged "gallery" are checked; images from every other source are kept as
            // they are.
            if (TextUtils.equals(image.source, "gallery")) {
                try {
                    // A successful persistable read grant keeps the image without opening it.
                    resolver.takePersistableUriPermission(image.contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Throwable ignore) {
                    // No persistable permission; keep the image only if it can still be opened
                    try {
                        InputStream stream = resolver.openInputStream(image.contentUri);
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable ex) {
                        // Removal goes through the iterator so that the ongoing loop over the same
                        // list stays valid.
                        iterator.remove();
                        changed = true;
                    }
                }
            }
        }
        // True tells callers that the list shrank and must be written back to the native store.
        return changed;
    }

    public static void deleteImages(ArrayList<ColorSettings> images) {
        // The images to delete go to native code in the same FlatBuffers form used for every other
        // exchange.
        nativeDelete(serializeImages(images));
    }

    public static ArrayList<ColorSettings> parseImages(byte[] serializedData) {
        // Null or empty input yields a new empty list instead of failing on the buffer reads
        // below.
        if (serializedData == null || serializedData.length == 0) {
            return new ArrayList<>();
        }
        ByteBuffer bb = ByteBuffer.wrap(serializedData).order(ByteOrder.LITTLE_ENDIAN);
        FlatTable fbRoot = new FlatBufferRoot();
        // The first four little-endian bytes hold the root table's offset from the buffer start.
        int rootOffset = bb.getInt(bb.position());
        fbRoot.init(bb, bb.position() + rootOffset);
        int imagesOffset = fbRoot.fieldOffset(4);
        ArrayList<ColorSettings> images = new ArrayList<>(imagesOffset != 0 ? fbRoot.vectorLength(imagesOffset) : 0);
        for (int i = 0; i < (fbRoot.fieldOffset(4) != 0 ? fbRoot.vectorLength(fbRoot.fieldOffset(4)) : 0); i++) {
            FlatTable fbImage = new FlatBufferRoot();
            int vectorOffset = fbRoot.fieldOffset(4);
            if (vectorOffset != 0) {
                // Vector entries are 4-byte offsets, so entry i sits at the vector start plus i *
                // 4 and is followed to its table.
                fbImage.init(fbRoot.buffer, fbRoot.indirect(i * 4 + fbRoot.vector(vectorOffset)));
            } else {
                fbImage = null;
            }
            ColorSettings image = new ColorSettings();
            int offset;

            offset = fbImage != null ? fbImage.fieldOffset(4) : 0;
            String uriString = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            // A missing uri or contentUri becomes an empty Uri, and a missing source becomes an
            // empty string, so these three are never null.
            image.uri = Uri.parse(uriString != null ? uriString : "");

            offset = fbImage != null ? fbImage.fieldOffset(6) : 0;
            String contentUriString = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            image.contentUri = Uri.parse(contentUriString != null ? contentUriString : "");

            offset = fbImage != null ? fbImage.fieldOffset(8) : 0;
            String source = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            image.source = source != null ? source : "";

            offset = fbImage != null ? fbImage.fieldOffset(10) : 0;
            String mimeType = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            mimeType = mimeType != null ? mimeType : "";
            // An empty or unrecognised MIME string falls back to MediaType.ANY_IMAGE_TYPE instead of
            // throwing.
            if (mimeType.isEmpty()) {
                image.mediaType = MediaType.ANY_IMAGE_TYPE;
            } else {
                try {
                    image.mediaType = MediaType.parse(mimeType);
                } catch (IllegalArgumentException e) {
                    image.mediaType = MediaType.ANY_IMAGE_TYPE;
                }
            }

            offset = fbImage != null ? fbImage.fieldOffset(12) : 0;
            String path = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            // path and description stay null when absent. serializeImages always writes them,
            // however, so after a round trip a null path comes back as an empty string.
            image.path = path;

            offset = fbImage != null ? fbImage.fieldOffset(14) : 0;
            String description = offset != 0 ? fbImage.readString(offset + fbImage.position) : null;
            image.description = description;

            offset = fbImage != null ? fbImage.fieldOffset(16) : 0;
            // A zero value equals the default given to addLong, so the builder omits it, and it
            // reads back here as 0 through the absent-field branch.
            image.dateAdded = offset != 0 ? fbImage.buffer.getLong(offset + fbImage.position) : 0;

            offset = fbImage != null ? fbImage.fieldOffset(18) : 0;
            image.dateModified = offset != 0 ? fbImage.buffer.getLong(offset + fbImage.position) : 0;

            offset = fbImage != null ? fbImage.fieldOffset(20) : 0;
            image.size = offset != 0 ? fbImage.buffer.getLong(offset + fbImage.position) : 0;

            images.add(image);
        }
        return images;
    }

    public final void setImages(ArrayList<ColorSettings> newImages) {
        images.clear();
        images.addAll(newImages);
        loaded = true;
        for (RecentImagesFragment fragment : listeners) {
            fragment.updateList();
            // A state at or above STARTED means STARTED or RESUMED. Every fragment gets
            // updateList, but only these fragments also get updateVisibility.
            if (fragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                fragment.updateVisibility();
            }
        }
    }

    public final ArrayList<ColorSettings> getImagesSorted(int sortingType) {
        // Before the first setImages, no native call is made and a fresh empty list is returned.
        if (!loaded) {
            return new ArrayList<>();
        }
        return parseImages(nativeGetImagesSorted(sortingType));
    }

    public final boolean isLoaded() {
        // Both the Java flag and the native store must report loaded.
        return loaded && nativeHasLoaded();
    }

    public final void init(GrafikaApplication application) {
        // The context is stored before nativeInit and the queued task run, so it is already set if
        // either of them leads to pruning.
        context = application.getApplicationContext();
        nativeInit();
        MainHandler.executor.execute(new ActionListener(9, this));
    }
}
