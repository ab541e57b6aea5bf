package unnamed;

import java.util.UUID;

/** An element of the editor's selection offered for export: its id, name and file size. */
public final class SelectedItem {
    public final UUID uuid;
    public final String name;
    public final long size;

    public SelectedItem(UUID uuid, String name, long size) {
        this.uuid = uuid;
        this.name = name;
        this.size = size;
    }
}
