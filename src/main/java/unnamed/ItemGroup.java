/*
 * Mutable holder grouping a raw item list with a label and UUID.
 */
package unnamed;

import java.util.ArrayList;
import java.util.UUID;

public final class ItemGroup {
    public ArrayList items;
    public String label;
    public UUID uuid;
}
