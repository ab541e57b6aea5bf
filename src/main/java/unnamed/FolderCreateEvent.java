package unnamed;

import com.obritra.data.store.ProjectFolderStructureManager;

import java.util.UUID;

/**
 * Adds a folder with the given id and name under parent (a null parent is the root).
 */
public final class FolderCreateEvent implements ByteProducer {
    public final int revision;
    public final UUID id;
    public final String name;
    public final ModelState parent;

    public FolderCreateEvent(int revision, UUID id, String name, ModelState parent) {
        this.revision = revision;
        this.id = id;
        this.name = name;
        this.parent = parent;
    }

    @Override
    public final byte[] run() {
        return ProjectFolderStructureManager.addFolderWithId(id, name, parent);
    }
}
