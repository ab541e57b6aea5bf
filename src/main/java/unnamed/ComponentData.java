package unnamed;

/**
 * A saved component as the component store lists it.
 */
public final class ComponentData {
    public String id;
    public String type;
    public String label;
    public long createdAt;
    public long modifiedAt;
    public boolean hidden;
    public int sortIndex;
    public long size;
    // Where the component lives and how the picker orders it
    public String projectId;
    public String path;
    public String uuid;
    public long revision;
    public int flags;
    public long timestamp;
    public long lastUsed;
}
