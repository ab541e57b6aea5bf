/*
 * Holds one int set at construction and returned by getValue; toString delegates to
 * LambdaFormatter.format.
 */
package unnamed;

import java.io.Serializable;

public abstract class IntConstant implements IntValued, Serializable {
    public final int value;

    public IntConstant(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return LambdaFormatter.format(this);
    }
}
