package unnamed;

import java.util.Set;

/** A set that is a view of a map's contents. */
public interface SetView extends Set {
}
