package unnamed;

/** A saved project as the project list shows it. */
public final class ProjectInfo {
    public String id;
    public String name;
    public int state;
    public long timestamp;
    public long size;
    public long latest;
}
