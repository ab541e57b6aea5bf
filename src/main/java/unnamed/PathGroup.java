package unnamed;

/** A subfolder of the component picker's current folder: its path, its name and how many components it holds. */
public final class PathGroup {
    public final String path;
    public final String name;
    public int count;

    public PathGroup(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
