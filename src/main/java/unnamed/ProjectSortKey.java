package unnamed;

import java.util.function.ToLongFunction;

/**
 * The sort key of a project: its timestamp.
 */
public final class ProjectSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object project) {
        return ((ProjectInfo) project).timestamp;
    }
}
