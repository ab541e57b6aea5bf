/*
 * Continuation for FlowOperator.execute: invokeSuspend stores the resumed result, sets the top bit
 * of label, and re-enters execute with this same object.
 */
package unnamed;

public final class i13 extends ContinuationBase {

    public final FlowOperator owner;
    public Object result;
    public FlowOperator parent;
    public int label;

    public i13(FlowOperator owner, Session2 session2) {
        super(session2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return FlowOperator.execute(owner, null, this);
    }
}
