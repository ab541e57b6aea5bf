/*
 * Lets an object Predicate serve where an IntPredicate is needed, boxing each int before testing
 * it.
 */
package unnamed;

import java.util.function.IntPredicate;
import java.util.function.Predicate;

public final class IntPredicateAdapter implements IntPredicate {
    public final Predicate predicate;

    public IntPredicateAdapter(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(int value) {
        return predicate.test(Integer.valueOf(value));
    }
}
