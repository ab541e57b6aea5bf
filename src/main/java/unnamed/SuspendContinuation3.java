/*
 * Continuation that stores the value it is resumed with, sets the top bit of label, and calls
 * function again with itself, returning that call's result.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation {
    public Object result;
    public final SuspendFunction function;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.function.invoke(this);
    }

    public SuspendContinuation3(SuspendFunction suspendFunction, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.function = suspendFunction;
    }
}
