/*
 * Wraps native folder-tree operations for projects: adding, renaming, moving and deleting folders,
 * and moving projects between them, each returning the raw bytes from the native call. Folder
 * references arrive as ModelState objects and are reduced to their UUID strings. Sets of project
 * ids are encoded with ApkSigningUtils.encodeStringSet before they cross to native code. Snapshot
 * refreshes and listener registration hand their work to MainHandler instead of finishing it
 * inline.
 */
package com.obritra.data.store;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import unnamed.ApkSigningUtils;
import unnamed.ByteProducer;
import unnamed.ControllerAdapter;
import unnamed.MainHandler;
import unnamed.ModelState;
import unnamed.SnapshotRunnable;
import unnamed.SwitchRunnable;

public class ProjectFolderStructureManager {

    private static native byte[] nativeAddFolder(String name, String parentId);
    private static native byte[] nativeAddFolderWithId(long idHigh, long idLow, String name, String parentId);
    private static native byte[] nativeDeleteFolderById(String id);
    private static native byte[] nativeGetSnapshot();
    private static native byte[] nativeMoveFolderToFolder(String id, String parentId);
    private static native byte[] nativeMoveProjectsToFolder(byte[] projects, String folderId);
    private static native byte[] nativeRemoveProjectsFromAllFolders(byte[] projects);
    private static native byte[] nativeRenameFolderById(String id, String name);

    public final ArrayList folderObservers = new ArrayList();
    public final HashSet folderIds = new HashSet();
    public ControllerAdapter snapshot;
    public boolean snapshotLoaded;
    public static final ProjectFolderStructureManager instance = new ProjectFolderStructureManager();

    public static byte[] removeProjectsFromAllFolders(Set ids) {
        return nativeRemoveProjectsFromAllFolders(ApkSigningUtils.encodeStringSet(ids));
    }

    /**
     * Reads and decodes the snapshot on the calling thread, then posts the result together with
     * the manager to the main handler. The manager therefore receives it only on a later
     * main-thread turn.
     */
    public static void refreshSnapshot(ProjectFolderStructureManager manager) {
        ControllerAdapter snapshot = ApkSigningUtils.decodeSnapshot(nativeGetSnapshot());
        MainHandler.handler.post(new SnapshotRunnable(manager, snapshot, 1));
    }

    public static byte[] addFolder(String name, ModelState parent) {
        return nativeAddFolder(name, toFolderId(parent));
    }

    public static byte[] addFolderWithId(UUID id, String name, ModelState parent) {
        // The UUID crosses to native code as two longs, its upper and lower 64 bits.
        return nativeAddFolderWithId(
            id.getMostSignificantBits(),
            id.getLeastSignificantBits(),
            name,
            toFolderId(parent));
    }

    public static byte[] moveProjectsToFolder(Set ids, ModelState folder) {
        return nativeMoveProjectsToFolder(ApkSigningUtils.encodeStringSet(ids), toFolderId(folder));
    }

    public static byte[] deleteFolderById(String id) {
        return nativeDeleteFolderById(id);
    }

    public static byte[] renameFolderById(String id, String name) {
        return nativeRenameFolderById(id, name);
    }

    public static byte[] moveFolderToFolder(String id, ModelState parent) {
        return nativeMoveFolderToFolder(id, toFolderId(parent));
    }

    /**
     * Returns null for a null folder or for one without a requestId, and the native calls then
     * receive null as the parent or target id.
     */
    public static String toFolderId(ModelState folder) {
        if (folder == null) {
            return null;
        }
        UUID id = folder.requestId;
        if (id != null) {
            return id.toString();
        }
        return null;
    }

    public final void registerListener(ByteProducer listener) {
        // The registration is queued on MainHandler.executor rather than completed before this
        // method returns.
        MainHandler.executor.execute(new SwitchRunnable(26, this, listener));
    }
}
