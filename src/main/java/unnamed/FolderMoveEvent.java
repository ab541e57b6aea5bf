package unnamed;

import com.obritra.data.store.ProjectFolderStructureManager;

/**
 * Moves the folder with the given id into parent (a null parent is the root).
 */
public final class FolderMoveEvent implements ByteProducer {
    public final String folderId;
    public final ModelState parent;
    public final int kind;

    public FolderMoveEvent(String folderId, ModelState parent, int kind) {
        this.folderId = folderId;
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public final byte[] run() {
        return ProjectFolderStructureManager.moveFolderToFolder(folderId, parent);
    }
}
