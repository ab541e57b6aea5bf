/*
 * Lets a boxed UnaryOperator serve as an IntUnaryOperator by boxing the input and unboxing the
 * result; a null or non-Integer result throws.
 */
package unnamed;

import java.util.function.IntUnaryOperator;
import java.util.function.UnaryOperator;

public final class IntOperatorAdapter implements IntUnaryOperator {
    public final UnaryOperator mapper;

    public IntOperatorAdapter(UnaryOperator unaryOperator) {
        this.mapper = unaryOperator;
    }

    @Override
    public final int applyAsInt(int i) {
        return (Integer) this.mapper.apply(Integer.valueOf(i));
    }
}
