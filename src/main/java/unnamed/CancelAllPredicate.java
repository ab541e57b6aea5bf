package unnamed;

import java.util.function.Predicate;

/** Matches every pending export, so that all of them are cancelled. */
public final class CancelAllPredicate implements Predicate {
    public final int kind;

    public CancelAllPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        return true;
    }
}
