package unnamed;

import java.util.Set;

/** State shared by futures combined into one: the failures already seen and how many inputs remain. */
public class PermissionInfo {
    public Set permissions;
    public int refCount;
}
