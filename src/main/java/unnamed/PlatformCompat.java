/*
 * Collects Android helpers that depend on the platform version: permission checks, drawable
 * layering and tinting, cached color state list loading, file export, turning content URIs into
 * readable paths, notification delegate setup, receiver registration and codec performance checks.
 * Export starts at createExportFiles. On API 29 and above it writes Pictures or Downloads items
 * through MediaStore. Otherwise it hands off to createExportFilesLegacy, which uses either the
 * configured document tree (through createDocumentFiles) or the public directories. Each path
 * returns ExportTarget entries, often labelled through getUriFileName. The only mutable state is
 * avcSupported, which caches a one-time decoder probe, and ColorStateListCache, which is read and
 * written under its lock.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.documentfile.provider.DocumentFile;

import com.obritra.export.ExportSource;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Holds only static members, so it is used without instances.
 */
public abstract class PlatformCompat {

    /** The outcome of the AVC probe in the performance point check, once it ran; null before. */
    public static Boolean avcSupported;

    public static int checkPermissionCompat(Context context, String permission) {
        if(permission == null){
            Assertions.fail("permission must be non-null");
            return PackageManager.PERMISSION_GRANTED;
        }

        // Below API 33 the notification permission is not a runtime permission, so the answer
        // comes from whether the user has notifications enabled for the app.
        if (Build.VERSION.SDK_INT < 33 && android.text.TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            var areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            return areNotificationsEnabled ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        // Checking against this process's own pid and uid is the same as a self-permission check.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Puts top centred over bottom and sizes top to width by height. Passing -1 for a dimension
     * uses top's intrinsic size, then bottom's. If either dimension is null, the other drawable is
     * returned as is, with no layering. A size larger than bottom in either direction is shrunk to
     * fit inside bottom with the requested aspect ratio kept. For example, bottom 100x100 with a
     * request of 200x100 gives a ratio of 2.0, which is at least 1.0, so the top layer becomes
     * 100x50.
     */
    public static Drawable layerDrawableScaled(Drawable bottom, Drawable top,
            int width, int height) {
        if (bottom == null) {
            return top;
        }

        if (top == null) {
            return bottom;
        }

        // Drawables without a fixed size, such as a ColorDrawable, report -1 as their intrinsic
        // width, which is why the fallback to bottom exists.
        if (width == -1) {
            width = top.getIntrinsicWidth();
            if (width == -1) {
                width = bottom.getIntrinsicWidth();
            }
        }

        if (height == -1) {
            height = top.getIntrinsicHeight();
            if (height == -1) {
                height = bottom.getIntrinsicHeight();
            }
        }

        if (width > bottom.getIntrinsicWidth() || height > bottom.getIntrinsicHeight()) {
            var targetAspectRatio = (float) width / height;
            var baseAspectRatio = (float) bottom.getIntrinsicWidth() / bottom.getIntrinsicHeight();

            // A target that is wider than bottom (relative to its height) pins the width and
            // derives the height. A taller one pins the height and derives the width.
            if (targetAspectRatio >= baseAspectRatio) {
                width = bottom.getIntrinsicWidth();
                height = (int) (width / targetAspectRatio);
            } else {
                height = bottom.getIntrinsicHeight();
                width = (int) (height * targetAspectRatio);
            }
        }

        var layerDrawable = new LayerDrawable(new Drawable[]{bottom, top});
        // Only layer 1, the top drawable, gets an explicit size and gravity. The bottom layer
        // keeps filling the whole bounds.
        layerDrawable.setLayerSize(1, width, height);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        return layerDrawable;
    }


    /**
     * Copies the source file into a Uri the caller already chose. Returns null if the copy fails.
     * On success the target is labelled with the readable name from getUriFileName.
     */
    public static ExportTarget createExportTarget(Context context, ExportSource exportSource, Uri outputUri) {
        var successful = AndroidUtils.copyFileToUri(context, exportSource.file, outputUri);

        return successful
                ? new ExportTarget(outputUri, getUriFileName(context, outputUri))
                : null;
    }

    // backend: 0 = custom document folder, 1 = pictures, 2 = downloads
    public static ArrayList<ExportTarget> createExportFiles(Context context, List<ExportSource> sources, int backend, boolean padIndices) {
        // Backend 0 always uses the document-tree path. RELATIVE_PATH in MediaStore exists only
        // from API 29, so older releases also use the legacy file path.
        if (backend == 0 || Build.VERSION.SDK_INT < 29) {
            return createExportFilesLegacy(context, sources, backend, padIndices);
        }

        var files = new ArrayList<ExportTarget>();

        // Pictures is kept only when every source is an image; any other mix goes to Downloads.
        if (backend == 1 && !sources.stream().allMatch(s -> s.format.is(MediaType.ANY_IMAGE_TYPE))) {
            backend = 2;
        }

        // Each source produces at most one target. A backend other than 1 or 2 leaves collection
        // null, so that source exports nothing.
        for (var source : sources) {
            ExportTarget target = null;
            var sourceFiles = new ArrayList<ExportTarget>();
            var resolver = context.getContentResolver();
            var collection = switch (backend) {
                case 1 -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                case 2 -> MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                default -> null;
            };

            if (collection != null) {
                var directory = backend == 1 ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
                // Items go under a per-source folder, for example "Pictures/Grafika/<label>". A
                // label containing slashes nests further.
                var relativePath = new StringBuilder().append(directory).append("/Grafika/")
                        .append(source.label)
                        .toString();
                String[] projection = {};
                // Matches an existing item with the attempt-0 display name in the same relative
                // folder. A hit decides between reusing the name, replacing the item or searching
                // for a new name.
                String selection = MediaStore.MediaColumns.DISPLAY_NAME + " = ? AND " + MediaStore.MediaColumns.RELATIVE_PATH + " = ?";
                String[] selectionArgs = new String[]{
                        source.getDisplayNameForAttempt(0),
                        relativePath
                };
                Uri uri = null;
                try (var cursor = resolver.query(collection, projection, selection, selectionArgs, null);) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        var id = cursor.getLong(idColumn);
                        uri = Uri.withAppendedPath(collection, String.valueOf(id));
                    }
                }

                // With padIndices the existing item is deleted first, so the insert in the else
                // branch below can take the attempt-0 name again.
                if (uri != null && padIndices) {
                    resolver.delete(uri, null, null);
                    uri = null;
                }

                // Without padIndices the names for attempts 1, 2 and so on are queried in turn.
                // The first name with no rows (or a null cursor) is inserted and the loop ends.
                if (uri != null) {
                    // Find the first display name that is not taken yet.
                    for (int fileIndex = 1; fileIndex <= Integer.MAX_VALUE; fileIndex++) {
                        var displayName = source.getDisplayNameForAttempt(fileIndex);
                        selectionArgs = new String[]{
                                displayName,
                                relativePath
                        };

                        try (var cursor = resolver.query(collection, projection, selection, selectionArgs, null)) {
                            if (cursor == null || cursor.getCount() == 0) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                                values.put(MediaStore.MediaColumns.MIME_TYPE, source.format.toString());
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

                                // insert can return null. The target then has a null location, and
                                // the copy step below skips it.
                                target = new ExportTarget(resolver.insert(collection, values), relativePath);
                                break;
                            }
                        }
                    }
                } else {
                    var displayName = source.getDisplayNameForAttempt(0);

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, source.format.toString());
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

                    // On this path the ExportTarget label is the relative folder path, not a file
                    // name.
                    target = new ExportTarget(resolver.insert(collection, values), relativePath);
                }
            }

            if (target != null) {
                var uri = target.location;
                // The copy runs only when an item Uri exists and the source file is still on disk.
                if (uri != null && source.file.exists()) {
                    // The inner catch logs and rethrows so that the outer catch sees the failure.
                    // The outer try-with-resources closes the output stream before that catch
                    // deletes the item.
                    try (var output = resolver.openOutputStream(uri)) {
                        try (var input = new java.io.FileInputStream(source.file)) {
                            var buffer = new byte[4096];
                            int n;
                            // read returns -1 at end of file, which ends the loop. With a
                            // non-empty buffer it never returns 0.
                            while ((n = input.read(buffer)) > 0) {
                                output.write(buffer, 0, n);
                            }
                        } catch (IOException e) {
                            CollectionHelper.logException(e);
                            throw e;
                        }
                        // Reached only after the whole file was written without an IOException.
                        sourceFiles.add(target);
                    } catch (IOException e) {
                        // Removing the half-written item leaves no broken entry behind. This
                        // source then adds nothing to the result.
                        resolver.delete(uri, null, null);
                    }
                }
            }

            files.addAll(sourceFiles);
        }

        return files;
    }

    /**
     * Fallback used for backend 0 and before API 29. It uses the stored document tree for backend
     * 0 and direct File I/O under the public Pictures or Downloads directories for 1 and 2. The
     * image-only check gives the same rule as the MediaStore path for which backend is used.
     */
    private static ArrayList<ExportTarget> createExportFilesLegacy(Context context, List<ExportSource> sources, int backend, boolean padIndices) {
        if (backend == 1 && !sources.stream().allMatch(s -> s.format.is(MediaType.ANY_IMAGE_TYPE))) {
            backend = 2;
        }

        if (backend == 0){
            try {
                // The setting holds a tree Uri string. It is turned into the document Uri of the
                // tree's root before being wrapped. Any failure here is logged and yields null
                // rather than an empty list.
                var folderUri = Uri.parse(GlobalSettings.instance.getExportCustomLocationPath());
                var folderUri2 = DocumentsContract.buildDocumentUriUsingTree(folderUri, DocumentsContract.getTreeDocumentId(folderUri));
                var rootDocument = DocumentFile.fromTreeUri(context, folderUri2);

                // A null result means the chosen folder is gone. An empty list means nothing was
                // exported.
                return rootDocument.exists()
                        ? createDocumentFiles(context, sources, rootDocument, padIndices)
                        : null;
            }
            catch (Throwable e){
                CollectionHelper.logException(e);
                return null;
            }
        }

        var files = new ArrayList<ExportTarget>();

        File baseDir = null;

        // An unknown backend returns the empty list before any directory is touched.
        switch (backend) {
            case 1 ->
                    baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Grafika");
            case 2 ->
                    baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Grafika");
            default -> {
                return files;
            }
        }

        // mkdirs returns false when the folder already exists, so the second test accepts an
        // existing directory. Anything else aborts with an empty list.
        if (!(baseDir.mkdirs() || baseDir.exists() && baseDir.isDirectory())) {
            return files;
        }

        for (var source : sources) {
            var sourceFiles = new ArrayList<ExportTarget>();
            var sourceFolder = new File(baseDir, source.label);

            if (sourceFolder.mkdirs() || sourceFolder.exists()) {
                File destination = new File(sourceFolder, source.getDisplayNameForAttempt(0));
                // With padIndices the attempt-0 name is kept even if a file already has it.
                // Otherwise the first free name from attempt 1 upwards is used.
                if (destination.exists() && !padIndices) {
                    for (int fileIndex = 1; fileIndex <= Integer.MAX_VALUE; fileIndex++) {
                        destination = new File(sourceFolder, source.getDisplayNameForAttempt(fileIndex));
                        if (!destination.exists()) {
                            break;
                        }
                    }
                }

                // A copy failure escapes unchecked through sneakyThrow. It aborts the remaining
                // sources, and the caller gets no list at all.
                try {
                    AndroidUtils.copyFile(source.file, destination);
                } catch (Throwable e) {
                    // sneakyThrow never returns. The throw keyword only lets the compiler see that
                    // this branch ends.
                    throw sneakyThrow(e);
                }
                // On this path the label is the absolute file path.
                sourceFiles.add(new ExportTarget(Uri.fromFile(destination), destination.getAbsolutePath()));
            }

            files.addAll(sourceFiles);
        }

        return files;
    }

    /**
     * Writes each source into a document tree. It creates the label's subfolders as needed,
     * chooses a display name the same way as the other paths, copies the bytes and labels the
     * result through getUriFileName. Sources whose document cannot be created or copied are left
     * out of the list.
     */
    public static ArrayList<ExportTarget> createDocumentFiles(Context context, List<ExportSource> sources, DocumentFile rootDocument, boolean padIndices) {
        var files = new ArrayList<ExportTarget>();

        for (var source : sources) {
            var sourceFiles = new ArrayList<ExportTarget>();

            // Descend into (and create) the source's folders; stops at the last folder that could be reached.
            var sourceFolder = rootDocument;
            for (var part : source.label.split("/"))
            {
                // Empty parts come from doubled or leading slashes. For example, "a//b" splits
                // into "a", "" and "b", and only a and b are used.
                if (TextUtils.isEmpty(part))
                    continue;

                var child = sourceFolder.findFile(part);
                if (child == null)
                    child = createDocument(sourceFolder, "vnd.android.document/directory", part);

                if (child == null)
                    break;

                sourceFolder = child;
            }

            var document = sourceFolder.findFile(source.getDisplayNameForAttempt(0));
            DocumentFile finalDocument = null;

            // A document found by name is confirmed by querying its id. A failed query, including
            // a null cursor, which throws on getCount and lands in the catch, counts as not
            // existing.
            if (document != null) {
                var documentResolver = context.getContentResolver();
                var documentUri = document.getUri();
                boolean exists = false;
                Cursor cursor = null;
                try {
                    cursor = documentResolver.query(documentUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
                    if (cursor.getCount() > 0) {
                        exists = true;
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                    exists = false;
                } finally {
                    ApkSigningUtils.closeQuietly(cursor);
                }

                // The document is renamed only when it exists and padIndices is off. Otherwise the
                // found document itself is written to.
                if (exists && !padIndices) {
                    for (int fileIndex = 1; fileIndex <= Integer.MAX_VALUE; fileIndex++) {
                        var displayName = source.getDisplayNameForAttempt(fileIndex);
                        if (sourceFolder.findFile(displayName) == null) {
                            // createFile can return null. finalDocument then stays null, and the
                            // source is skipped below.
                            finalDocument = createDocument(sourceFolder, source.format.toString(), displayName);
                            break;
                        }
                    }
                }
                else{
                    finalDocument = document;
                }
            } else {
                var displayName = source.getDisplayNameForAttempt(0);
                // No document with the attempt-0 name was found, so one is created with that name.
                finalDocument = createDocument(sourceFolder, source.format.toString(), displayName);
            }

            if (finalDocument != null) {
                var destination = finalDocument.getUri();
                if (AndroidUtils.copyFileToUri(context, source.file, destination)) {
                    sourceFiles.add(new ExportTarget(destination, getUriFileName(context, destination)));
                }
            }

            files.addAll(sourceFiles);
        }

        return files;
    }

    private static DocumentFile createDocument(DocumentFile parent, String mimeType, String displayName) {
        return parent.createFile(mimeType, displayName);
    }

    /**
     * Returns null for a null drawable. With null colors it returns the drawable unchanged and
     * ignores mode. mutate gives this drawable its own state, so the tint does not spread to other
     * drawables that share a constant state.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }

        if (colors != null) {
            drawable = drawable.mutate();
            drawable.setTintList(colors);
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }

        return drawable;
    }


    /**
     * Returns the states with {@link android.R.attr#state_checked}: unchanged if it is
     * already present, otherwise a copy with it in the first empty (0) slot or appended.
     *
     * @param states non-null, source array of states
     */
    public static int[] withCheckedState(int[] states) {
        // For example, {state_pressed, 0} becomes a copy {state_pressed, state_checked}, and an
        // empty array becomes {state_checked}.
        for (int i = 0; i < states.length; i++) {
            var state = states[i];
            if (state == android.R.attr.state_checked) {
                return states;
            }
            if (state == 0) {
                var newStates = states.clone();
                newStates[i] = android.R.attr.state_checked;
                return newStates;
            }
        }

        var newStates = Arrays.copyOf(states, states.length + 1);
        newStates[newStates.length - 1] = android.R.attr.state_checked;
        return newStates;
    }

    /**
     * Loads a color state list with theme attributes resolved. Results are cached per Resources
     * and theme pair, then per resource id. A cached entry is used only while the configuration
     * and theme hash still match. Otherwise the resource is inflated again from XML, and if that
     * fails the framework is asked instead.
     */
    public static ColorStateList loadColorStateList(Context context, int resId) {
        var resources = context.getResources();
        var theme = context.getTheme();
        var key = new ResourcesKey(resources, theme);

        ColorStateList csl;
        // The lock covers both the lookup and the later store. XML inflation happens between them
        // without the lock.
        synchronized (ColorStateListCache.lock) {
            csl = null;
            var entries = (SparseArray) ColorStateListCache.cache.get(key);
            if (entries != null && entries.size() > 0) {
                var entry = (ColorCacheEntry) entries.get(resId);
                if (entry != null) {
                    // An entry is valid only for the same configuration and the same theme. The
                    // theme is identified by its hashCode, or 0 when there is no theme. A mismatch
                    // removes the entry so that a fresh copy is built and stored below.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && ((theme == null && entry.themeHash == 0)
                            || (theme != null && entry.themeHash == theme.hashCode())
                    )) {
                        csl = entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }

        if (csl != null) {
            return csl;
        }

        // The TypedValue kept in typedValueCache is reused, and is created and stored on first
        // use.
        var value = (TypedValue) ColorStateListCache.typedValueCache.get();
        if (value == null) {
            value = new TypedValue();
            ColorStateListCache.typedValueCache.set(value);
        }
        // With resolveRefs set to true, references are followed to the final value. Its type then
        // tells inline colors from file-backed ones.
        resources.getValue(resId, value, true);

        // Inline color values are left to the platform.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            // Non-color values are parsed as an XML color list with the theme, so theme attributes
            // resolve. A parse failure is logged and leaves csl null.
            var parser = resources.getXml(resId);
            try {
                csl = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        if (csl != null) {
            synchronized (ColorStateListCache.lock) {
                var entries = (SparseArray) ColorStateListCache.cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    ColorStateListCache.cache.put(key, entries);
                }
                // The configuration and theme saved here are the ones the validity check above
                // compares against later.
                entries.append(resId, new ColorCacheEntry(
                        csl, key.resources.getConfiguration(), theme));
            }

            return csl;
        } else {
            // The platform may be able to handle this color
            // list even if we're unable to.
            return resources.getColorStateList(resId, theme);
        }
    }

    /**
     * A ColorDrawable becomes a single-color list. ColorStateListDrawable exists only from API 29,
     * hence the guard. Any other drawable, including null, gives null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        else if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }

        return null;
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    /**
     * Produces a readable name or path for a Uri, and may return null. API 26 and above first ask
     * the provider through findDocumentPath. An empty answer falls back to parsing the Uri itself.
     */
    public static String getUriFileName(Context context, Uri uri) {
        String fileName = null;
        if (Build.VERSION.SDK_INT >= 26) {
            fileName = resolveUriPath(context, uri);
        }

        if (TextUtils.isEmpty(fileName))
            fileName = getUriPath(uri);

        return fileName;
    }

    private static String resolveUriPath(Context context, Uri uri) {
        String path = null;

        // Only content URIs are asked. Any throwable from the provider is swallowed, and null lets
        // the caller fall back.
        if (context != null && uri != null && "content".equals(uri.getScheme())) {
            try {
                var contentResolver = context.getContentResolver();
                var docPath = DocumentsContract.findDocumentPath(contentResolver, uri);

                if (docPath != null) {
                    path = resolveDocumentPath(contentResolver, uri.getAuthority(), docPath.getPath());
                }
            } catch (Throwable throwable) {
            }
        }

        return path;
    }

    /**
     * list holds the document ids from the tree root down to the target. An id that directly
     * encodes a path wins, searched from the deepest id upwards. For example, ["primary:Download",
     * "primary:Download/a.png"] yields "Download/a.png". Otherwise each id's display name is
     * queried and the names are joined with "/".
     */
    private static String resolveDocumentPath(ContentResolver contentResolver, String authority, List<String> list) {
        if (contentResolver == null || TextUtils.isEmpty(authority) || list == null || list.isEmpty()) {
            return null;
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            var part = getPathFromDocId(list.get(i));
            if (!TextUtils.isEmpty(part)) {
                return part;
            }
        }

        var displayNames = new ArrayList<String>(list.size());
        for (var docId : list) {
            String displayName = null;
            try {
                var docUri = DocumentsContract.buildDocumentUri(authority, docId);

                String name = null;
                try (var cursor = contentResolver.query(
                        docUri,
                        new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME},
                        null,
                        null,
                        null
                )) {
                    if (cursor != null && cursor.moveToFirst()) {
                        var nameIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                        if (nameIndex >= 0) {
                            name = cursor.getString(nameIndex);
                        }
                    }
                }
                displayName = name;
            } catch (Throwable throwable) {
            }

            if (!TextUtils.isEmpty(displayName)) {
                displayNames.add(displayName);
            }
        }

        // One name or none is not treated as a path, so null is returned and the caller falls
        // back.
        if (displayNames.size() <= 1) {
            return null;
        }
        return TextUtils.join("/", displayNames);
    }

    /**
     * Decodes the document id from /document/<id> or /tree/<id>. getPathSegments returns decoded
     * segments, so "primary%3ADCIM%2Fa.jpg" arrives as "primary:DCIM/a.jpg", which gives
     * "DCIM/a.jpg". Other URIs use their path.
     */
    private static String getUriPath(Uri uri) {
        String path = null;

        if (uri != null && "content".equals(uri.getScheme())) {
            final var segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                final var root = segments.get(0);
                if ("document".equals(root) || "tree".equals(root)) {
                    path = getPathFromDocId(segments.get(1));
                }
            }
        }

        if (TextUtils.isEmpty(path)) {
            path = uri.getPath();

            if (path != null) {
                // A document or tree URI whose id did not decode yields null rather than the raw
                // id.
                if ("content".equals(uri.getScheme()) && (path.startsWith("/document/") || path.startsWith("/tree/"))) {
                    path = null;
                } else {
                    // Only the text after the last colon is kept. For example,
                    // "/external/file:abc" becomes "abc", while "/sdcard/a.png" has no colon and
                    // stays whole.
                    var pos = path.lastIndexOf(':');
                    if (pos >= 0) {
                        path = path.substring(pos + 1);
                    }
                }
            }
        }

        return path;
    }

    /**
     * Splits an id of the form "type:path". The path is kept for the primary, home and raw types,
     * or when it contains a slash. For example, "1234-ABCD:DCIM/x.jpg" gives "DCIM/x.jpg", while
     * an opaque id such as "image:45" gives null.
     */
    private static String getPathFromDocId(String docId) {
        if (TextUtils.isEmpty(docId))
            return null;

        int separator = docId.indexOf(':');
        if (separator < 0)
            return null;

        String type = docId.substring(0, separator);
        String path = docId.substring(separator + 1);

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if ("primary".equalsIgnoreCase(type)
                || "home".equalsIgnoreCase(type)
                || "raw".equalsIgnoreCase(type)
                || path.indexOf('/') >= 0) {
            return path;
        }

        return null;
    }

    /**
     * Runs once per install. The proxy_notification_initialized flag in the messaging library's
     * preference file stops later calls. The manifest metadata key decides whether delegation is
     * on, and it defaults to on. Below API 29 the flag is never written, so every call repeats the
     * metadata lookup.
     */
    public static void initProxyNotification(Context context) {
        var settings = context.getSharedPreferences("com.google.firebase.messaging", 0);

        if (settings.getBoolean("proxy_notification_initialized", false)) {
            return;
        }

        var proxyNotificationsEnabled = true;
        try {
            var applicationContext = context.getApplicationContext();
            var packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                var appInfo = packageManager.getApplicationInfo(
                        applicationContext.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null
                        && appInfo.metaData != null
                        && appInfo.metaData.containsKey(
                        "firebase_messaging_notification_delegation_enabled")) {
                    proxyNotificationsEnabled = appInfo.metaData.getBoolean(
                            "firebase_messaging_notification_delegation_enabled");
                } else {
                    proxyNotificationsEnabled = true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            proxyNotificationsEnabled = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var completion = new CompletableFuture<Object>();
            try {
                // Outside an incoming binder call, getCallingUid returns this process's own uid,
                // so this holds for ordinary calls made from inside the app.
                if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                    var editor = context.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                    // The flag is written before the delegate is changed, so a later call returns
                    // early even if the change below throws.
                    editor.putBoolean("proxy_notification_initialized", true);
                    editor.apply();

                    var notificationManager =
                            context.getSystemService(NotificationManager.class);

                    if (proxyNotificationsEnabled) {
                        notificationManager.setNotificationDelegate("com.google.android.gms");
                    } else {
                        // Only a delegate equal to this package name is cleared. Any other
                        // delegate is left in place.
                        if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            notificationManager.setNotificationDelegate(null);
                        }
                    }
                } else {
                    Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package "
                                    + context.getPackageName());
                }
            } finally {
                completion.complete(null);
            }
        }
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    /**
     * Returns true only on API 29 and above, for a same-uid caller, when the current notification
     * delegate equals the package name checked below.
     */
    public static boolean isNotificationProxied(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e(
                        "FirebaseMessaging",
                        "error retrieving notification delegate for package "
                                + context.getPackageName());
                return false;
            }

            if ("com.google.android.gms".equals(
                    context.getSystemService(NotificationManager.class).getNotificationDelegate())) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "GMS core is set for proxying");
                }
                return true;
            }
        } else if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Platform doesn't support proxying.");
        }

        return false;
    }

    /**
     * Looks for the not-exported receiver permission under the application package name, then, on
     * API 29 and above, under the op package name. If neither is granted, it calls
     * throwRuntimeException with the last name tried, and returns null only if that call returns.
     */
    public static String getDynamicReceiverPermission(Context context) {
        String permission = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            return permission;

        if (Build.VERSION.SDK_INT >= 29) {
            String pkgName = context.getOpPackageName();

            permission = pkgName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                return permission;
        }

        TransportComponentProvider.throwRuntimeException("Permission " + permission + " is required by your application to receive broadcasts, please add it to your manifest");
        return null;
    }

    /**
     * Insets.of, Theme.rebase and Activity-level lifecycle registration are API 29 platform calls.
     * Callbacks registered on an Activity fire for that activity only.
     */
    public static android.graphics.Insets createInsets(int left, int top, int right, int bottom) {
        return android.graphics.Insets.of(left, top, right, bottom);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Bit 0x2 is RECEIVER_EXPORTED and bit 0x4 is RECEIVER_NOT_EXPORTED. Exactly one of them must
     * be set. For example, 0x4 passes, while 0x6 and 0x1 reach the argument error.
     */
    public static Intent registerReceiverCompat(Context context,
                                               BroadcastReceiver receiver, IntentFilter filter, String permissionString, int flags) {

        if ((flags & 0x2) == 0 && (flags & 0x4) == 0) {
            ApiCompatHelper.throwIllegalArgument("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
            return null;
        }

        final int flagsExportedOrNotExported = 0x2 | 0x4;
        if ((flags & flagsExportedOrNotExported) == flagsExportedOrNotExported) {
            ApiCompatHelper.throwIllegalArgument("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
            return null;
        }

        // API 33 and above take the flags directly. Releases 26 to 32 use registerReceiverSafe.
        // Below 26 the flags are dropped, and not-exported is imitated by requiring the dynamic
        // permission from senders.
        if (Build.VERSION.SDK_INT >= 33) {
            return CompatUtils.registerReceiverWithFlags(context, receiver, filter, permissionString, flags);
        } else if (Build.VERSION.SDK_INT >= 26) {
            return CompatUtils.registerReceiverSafe(context, receiver, filter, permissionString, flags);
        } else {
            String permission = permissionString;
            if ((flags & 0x4) != 0 && permission == null) {
                permission = getDynamicReceiverPermission(context);
            }
            return context.registerReceiver(receiver, filter, permission, null);
        }
    }

    /**
     * These notification builder calls exist from API 29.
     */
    public static void setAllowContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
    public static void clearActionContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    // Returns 0 when no performance points are known, 2 when one covers the request, 1 otherwise.
    public static int getPerformancePointSupport(android.media.MediaCodecInfo.VideoCapabilities caps, int width, int height, double fps) {
        var performancePoints = caps.getSupportedPerformancePoints();
        if (performancePoints == null || performancePoints.isEmpty()) {
            return 0;
        }

        var target = new android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, (int) fps);
        int supportLevel = 1;
        for (int i = 0; i < performancePoints.size(); i++) {
            if (performancePoints.get(i).covers(target)) {
                supportLevel = 2;
                break;
            }
        }

        if (supportLevel == 1 && avcSupported == null) {
            var sdkInt = Build.VERSION.SDK_INT;
            // This local shadows the static field until the field is assigned. At the check below,
            // the name means the static field again.
            boolean avcSupported = true;
            // Below API 37, avcSupported becomes false only as follows. On API 35 and 36 it is
            // false when the level with hardwareAccelerated true is not 1. Before API 35 it is
            // false when the other level is 2 and the hardwareAccelerated level is not 1. On API
            // 37 and above it is always false. Example: API 34 with levels 0 and 2 gives false,
            // and with 0 and 1 gives true.
            if (sdkInt < 37) {
                int hardwareLevel = getAvcSupportLevel(true);
                if (sdkInt >= 35
                        ? hardwareLevel != 1
                        : getAvcSupportLevel(false) == 2 && hardwareLevel != 1) {
                    avcSupported = false;
                }
            } else {
                avcSupported = false;
            }
            PlatformCompat.avcSupported = avcSupported;
        }
        // Because of the short-circuit, the Boolean field is unboxed only when supportLevel is 1.
        // By then the probe has always stored a non-null value.
        if (supportLevel == 1 && avcSupported) {
            return 0;
        }

        return supportLevel;
    }

    /**
     * Finds decoders for "video/avc" and for CodecHelpers' alternative MIME type. Only the first
     * decoder that has codec info, video capabilities and at least one performance point is
     * judged. It returns 2 if one of that decoder's points covers 1280x720 at 60 fps, and 1 if
     * not. It returns 0 when no decoder qualifies or a CodecException occurs.
     */
    private static int getAvcSupportLevel(boolean hardwareAccelerated) {
        try {
            var formatBuilder = new CodecFormatBuilder();
            formatBuilder.setSampleMimeType("video/avc");
            var format = new CodecFormat(formatBuilder);
            var mimeType = format.sampleMimeType;
            if (mimeType != null) {
                List decoders = CodecHelpers.findCodecs(mimeType, hardwareAccelerated, false);
                var alternativeMimeType = CodecHelpers.alternativeMimeType(format);
                List alternativeDecoders = alternativeMimeType == null
                        ? java.util.Collections.emptyList()
                        : CodecHelpers.findCodecs(alternativeMimeType, hardwareAccelerated, false);
                // Decoders for the main MIME type go first, so one of them is judged before any
                // alternative.
                var builder = new ArrayList(4);
                builder.addAll(decoders);
                builder.addAll(alternativeDecoders);
                var allDecoders = builder;

                for (int i = 0; i < allDecoders.size(); i++) {
                    var codec = (CodecEntry) allDecoders.get(i);
                    if (codec.codecInfo == null)
                    {
                        continue;
                    }

                    var videoCaps = codec.codecInfo.getVideoCapabilities();
                    if (videoCaps == null)
                    {
                        continue;
                    }

                    var performancePoints = videoCaps.getSupportedPerformancePoints();
                    if (performancePoints == null || performancePoints.isEmpty())
                    {
                        continue;
                    }

                    var api28PerformancePoint = new android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
                    for (int j = 0; j < performancePoints.size(); j++) {
                        var current = performancePoints.get(j);
                        if (current.covers(api28PerformancePoint))
                        {
                            return 2;
                        }
                    }

                    // Later decoders are never examined once one with performance points is found.
                    return 1;
                }
            }
        } catch (CodecException ignored) {
        }

        return 0;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable passes through
        // unchanged. At the call site T is inferred as RuntimeException, so checked exceptions
        // need no declaration.
        throw (T) thrown;
    }
}
