/*
 * A terminal step in a comparison chain that already has a result: every compare call returns this
 * without looking at its arguments, so later comparisons are skipped and result() gives the fixed
 * value, e.g. EmptyNode(-1).compareInts(5, 3).result() is -1.
 */
package unnamed;

import java.util.Comparator;

public final class EmptyNode extends ComparisonStep {
    public final int fixedResult;

    public EmptyNode(int fixedResult) {
        this.fixedResult = fixedResult;
    }

    @Override
    public final ComparisonStep compareWith(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final ComparisonStep compareInts(int i, int i2) {
        return this;
    }

    @Override
    public final ComparisonStep compareBooleans(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final ComparisonStep compareBooleansInverse(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int result() {
        return this.fixedResult;
    }
}
