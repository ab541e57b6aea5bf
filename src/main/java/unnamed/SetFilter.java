package unnamed;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Matches the components whose id is in the set: those already counted in a subfolder (kind 0
 * for the component picker, kind 1 for the style picker).
 */
public final class SetFilter implements Predicate {
    public final Set ids;
    public final int kind;

    public SetFilter(Set ids, int kind) {
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object item) {
        String id = ((ComponentData) item).id;
        return id != null && this.ids.contains(id);
    }
}
