package unnamed;

/**
 * A colour profile the engine offers for a colour space: its id and its display name.
 */
public final class ProfileInfo {
    public final String id;
    public final String name;

    public ProfileInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
