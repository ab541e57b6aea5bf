/*
 * Exposes one constant, DEFAULT_FLAGS, set to zero in a static block.
 */
package unnamed;

public abstract class Flags {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        int versionCode = VersionInfo.CODE;
    }
}
