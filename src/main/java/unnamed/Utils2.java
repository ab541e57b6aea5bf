package unnamed;

import java.util.ArrayList;

public final class Utils2 {
    /** Adds item to list and returns the next index. */
    public static int addAndIncrement(Object item, ArrayList list, Object unused, int index, int step) {
        list.add(item);
        return index + step;
    }
}
