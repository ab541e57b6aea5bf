package unnamed;

import java.util.UUID;

/**
 * An arrangement the editor offers: its id, its name and its version (a time stamp, which tells
 * the thumbnail loader when to load the thumbnail again).
 */
public final class ArrangementItem {
    public final UUID id;
    public final String name;
    public final long version;

    public ArrangementItem(UUID id, String name, long version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }
}
