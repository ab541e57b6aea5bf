/*
 * Exposes project storage that lives in native code as static methods. Reads return FlatBuffer
 * bytes that are decoded into ProjectInfo through ResourceUtils.readProject and then patched by
 * applyOverrides from the two local override maps. Most writes schedule a SessionManager sync,
 * some only when the native call reports success. Thumbnails are served from an LRU cache or built
 * off-thread, and their results are delivered on the main thread through MainHandler. Native
 * collection and thumbnail change notices are likewise reposted to the main handler.
 */
package com.obritra.project;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.obritra.files.FilePreviewCreator;
import com.obritra.session.SessionManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.picquantmedia.grafika.R;

import unnamed.ApkSigningUtils;
import unnamed.BitmapLruCache;
import unnamed.CollectionChangeTask;
import unnamed.ComponentComparator;
import unnamed.ValueReceiver;
import unnamed.DocumentSettings;
import unnamed.EqualityUtils;
import unnamed.FlatBufferRoot;
import unnamed.ProjectInfo;
import unnamed.ProjectSortKey;
import unnamed.ResourceUtils;
import unnamed.ResultCallback;
import unnamed.SwitchRunnable;
import unnamed.TaskRunnable5;
import unnamed.MainHandler;
import unnamed.FlatTable;

public final class ProjectRepository {
    /**
     * A copy-on-write set lets listeners be added while another thread iterates it, without a
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArraySet listeners;
    public static final BitmapLruCache thumbnailCache;
    /**
     * Maps a project id to a state that replaces the native value whenever a project is read here.
     */
    public static final HashMap stateOverrides;
    /**
     * Maps a project id to a timestamp that applyOverrides uses only when it is newer than the
     * stored one.
     */
    public static final HashMap timestampOverrides;
    public static int revision;
    /** The facade as an object, for code that is handed a repository. */
    public static final ProjectRepository instance = new ProjectRepository();

    static {
        listeners = new CopyOnWriteArraySet();
        // 20971520 is 20 × 1024 × 1024.
        thumbnailCache = new BitmapLruCache(20971520, 1);
        stateOverrides = new HashMap();
        timestampOverrides = new HashMap();
        revision = 1;
    }

    /**
     * Decodes the native thumbnail file within a 2048×2048 bound. When there is no path or
     * decoding yields null, a blank ARGB_8888 bitmap sized from the thumbnail dimens is used
     * instead, so the listener always receives a bitmap, posted on the main thread.
     */
    public static void loadThumbnail(ValueReceiver listener, Context context, String projectId) {
        String thumbnailPath = nativeGetProjectThumbnailFile(projectId);
        Bitmap loadedBitmap;
        if (thumbnailPath != null) {
            loadedBitmap = FilePreviewCreator.createPreviewFromFile(context, new File(thumbnailPath), 2048, 2048);
        } else {
            loadedBitmap = null;
        }
        if (loadedBitmap == null) {
            Resources resources = context.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.project_thumbnail_width);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.project_thumbnail_height);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            loadedBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize2, config);
        }
        MainHandler.handler.post(new TaskRunnable5(projectId, loadedBitmap, listener));
    }

    public static void addListener(ResultCallback listener) {
        listeners.add(listener);
        // When the native side has already loaded projects, the new listener's onCancel runs at
        // once, on the caller's thread.
        if (nativeHasLoadedProjects()) {
            listener.onCancel();
        }
    }

    /**
     * A state override replaces the state outright, while a timestamp override only moves the time
     * forward: with a stored 100, an override of 90 leaves 100 and 150 sets 150. A null project is
     * ignored.
     */
    public static void applyOverrides(ProjectInfo project) {
        if (project != null) {
            String projectId = project.id;
            Integer value = (Integer) stateOverrides.get(projectId);
            if (value != null) {
                project.state = value;
            }
            Long time = (Long) timestampOverrides.get(projectId);
            if (time != null && time.longValue() > project.timestamp) {
                project.timestamp = time.longValue();
            }
        }
    }

    public static String createProject(DocumentSettings documentSettings) {
        return nativeCreateProject(EqualityUtils.serialize(documentSettings));
    }

    public static String duplicateProject(String projectId) {
        String newProjectId = nativeDuplicateProject(projectId);
        // A sync is scheduled only when the native side returns a new id.
        if (newProjectId != null) {
            SessionManager.instance.scheduleSync(1);
        }
        return newProjectId;
    }

    public static boolean exportProjects(Collection collection, File file) {
        // An empty collection returns false without calling native code; copying into a
        // LinkedHashSet removes duplicates and keeps iteration order before encoding.
        if (!collection.isEmpty() && nativeExportProjects(ApkSigningUtils.encodeStringSet(new LinkedHashSet(collection)), file.getAbsolutePath())) {
            return true;
        }
        return false;
    }

    public static HashSet getDeletedProjectIds() {
        return ResourceUtils.parseStringSet(nativeGetDeletedProjectIds());
    }

    /**
     * Null or empty native bytes give an empty list. Otherwise the buffer is a little-endian
     * FlatBuffer whose root table holds, in field 4, a vector of project tables. Entries that
     * readProject returns as null are dropped. Note that the arguments reach the native call as
     * (flag, sortOrder).
     */
    public static ArrayList getNonEmptyProjects(int sortOrder, boolean flag) {
        byte[] projectsBytes = nativeGetNonEmptyProjects(flag, sortOrder);
        int index = 0;
        ArrayList list;
        if (projectsBytes != null && projectsBytes.length != 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(projectsBytes).order(ByteOrder.LITTLE_ENDIAN);
            FlatTable root = new FlatBufferRoot();
            // The first four bytes give the root table's offset from the buffer start.
            int rootOffset = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(byteBuffer.position());
            root.init(byteBuffer, byteBuffer.position() + rootOffset);
            int vectorOffset = root.fieldOffset(4);
            // Sizes the list to the vector length, or 0 when field 4 is absent.
            list = new ArrayList<>(vectorOffset != 0 ? root.vectorLength(vectorOffset) : 0);
            int i = 0;
            while (true) {
                int lengthOffset = root.fieldOffset(4);
                if (i >= (lengthOffset != 0 ? root.vectorLength(lengthOffset) : 0)) {
                    break;
                }
                FlatBufferRoot entry = new FlatBufferRoot();
                int entryOffset = root.fieldOffset(4);
                if (entryOffset != 0) {
                    // Each vector element is a 4-byte offset, so element i is read at vector start
                    // plus i × 4 (i = 2 reads at +8), and indirect follows it to the table.
                    int position = root.indirect(i * 4 + root.vector(entryOffset));
                    entry.init(root.buffer, position);
                } else {
                    entry = null;
                }
                ProjectInfo project = ResourceUtils.readProject(entry);
                if (project != null) {
                    list.add(project);
                }
                i++;
            }
        } else {
            list = new ArrayList<>();
        }
        int size = list.size();
        // Overrides are applied after decoding, so any re-sort below sees the overridden
        // timestamps.
        while (index < size) {
            Object item = list.get(index);
            index++;
            applyOverrides((ProjectInfo) item);
        }
        // Re-sort only when local timestamp overrides exist.
        if (!timestampOverrides.isEmpty()) {
            // Only sort orders 2 and 3 are re-sorted here; any other value keeps the order the
            // native side returned.
            if (sortOrder == 2) {
                list.sort(Comparator.comparingLong(new ProjectSortKey()));
                return list;
            }
            if (sortOrder == 3) {
                list.sort(new ComponentComparator(5));
                return list;
            }
        }
        return list;
    }

    /**
     * A null id returns null without a native call; missing or empty bytes also yield null, which
     * applyOverrides ignores.
     */
    public static ProjectInfo getProject(String str) {
        ProjectInfo project = null;
        if (str == null) {
            return null;
        }
        byte[] project_byte = nativeGetProject(str);
        if (project_byte != null && project_byte.length != 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(project_byte).order(ByteOrder.LITTLE_ENDIAN);
            FlatBufferRoot root = new FlatBufferRoot();
            int rootOffset = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(byteBuffer.position());
            root.init(byteBuffer, byteBuffer.position() + rootOffset);
            project = ResourceUtils.readProject(root);
        }
        applyOverrides(project);
        return project;
    }

    public static void getThumbnail(ValueReceiver listener, Context context, String projectId) {
        // A cache hit calls the listener synchronously on the caller's thread; a miss hands the
        // work to MainHandler.executor and returns without calling it.
        Bitmap loadedBitmap = (Bitmap) thumbnailCache.get(projectId);
        if (loadedBitmap != null) {
            listener.accept(loadedBitmap);
            return;
        }
        MainHandler.executor.execute(new TaskRunnable5(20, projectId, context, listener));
    }

    public static void markProjectDeleted(String str) {
        if (nativeMarkProjectDeleted(str)) {
            SessionManager.instance.scheduleSync(1);
        }
    }

    public static void markProjectsDeleted(Set linkedHashSet) {
        // For a non-empty set, a sync is scheduled whatever the native call returns, unlike the
        // single-project variant.
        if (!linkedHashSet.isEmpty()) {
            nativeMarkProjectsDeleted(ApkSigningUtils.encodeStringSet(linkedHashSet));
            SessionManager.instance.scheduleSync(1);
        }
    }

    public static void purgeProject(String str) {
        // A sync is scheduled only when the native purge reports success.
        if (nativePurgeProject(str)) {
            SessionManager.instance.scheduleSync(1);
        }
    }

    public static void refreshProjects() {
        nativeRefreshProjects();
    }

    private static native String nativeCreateProject(byte[] data);

    private static native String nativeDuplicateProject(String projectId);

    private static native boolean nativeExportProjects(byte[] ids, String path);

    private static native byte[] nativeGetDeletedProjectIds();

    private static native byte[] nativeGetNonEmptyProjects(boolean flag, int sortOrder);

    private static native byte[] nativeGetProject(String projectId);

    private static native String nativeGetProjectThumbnailFile(String projectId);

    private static native boolean nativeHasLoadedProjects();

    private static native boolean nativeMarkProjectDeleted(String projectId);

    private static native boolean nativeMarkProjectsDeleted(byte[] ids);

    private static native boolean nativePurgeProject(String projectId);

    private static native void nativeRefreshProjects();

    private static native boolean nativeRenameProject(String projectId, String name);

    private static native boolean nativeRestoreProjects(byte[] ids);

    public static void renameProject(String projectId, String name) {
        // A sync follows only a successful native rename.
        if (nativeRenameProject(projectId, name)) {
            SessionManager.instance.scheduleSync(1);
        }
    }

    private static void onNativeProjectCollectionChanged(byte[] data) {
        // The raw bytes are handed unchanged to the main thread inside a CollectionChangeTask.
        MainHandler.handler.post(new CollectionChangeTask(0, data));
    }

    private static void onNativeProjectThumbnailChanged(String str, Bitmap bitmap) {
        // Notices with a null or empty id or a null bitmap are dropped without posting.
        if (str != null && !str.isEmpty() && bitmap != null) {
            MainHandler.handler.post(new SwitchRunnable(27, str, bitmap));
        }
    }

    public static void restoreProjects(HashSet hashSet) {
        // An empty set skips both the native call and the sync; otherwise a sync is scheduled
        // regardless of the native result.
        if (!hashSet.isEmpty()) {
            nativeRestoreProjects(ApkSigningUtils.encodeStringSet(hashSet));
            SessionManager.instance.scheduleSync(1);
        }
    }
}
