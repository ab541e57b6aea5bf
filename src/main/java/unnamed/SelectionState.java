package unnamed;

import java.util.LinkedHashSet;

/** Projects and folders picked to be pasted elsewhere, with the mode they were picked in. */
public final class SelectionState {
    public int mode;
    public final LinkedHashSet projectIds = new LinkedHashSet();
    public final LinkedHashSet folderIds = new LinkedHashSet();

    /** An empty selection; the arguments are those of a defaults-only construction. */
    public SelectionState(int defaultsMask, byte marker) {
    }
}
