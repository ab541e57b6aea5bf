package unnamed;

/** The name, description, creation and modification times and version read from a resource's info table. */
public final class ProjectEvent {
    public String name;
    public String description;
    public long createdTime;
    public long modifiedTime;
    public int version;
}
