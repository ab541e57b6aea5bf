/*
 * Captures a target and two booleans so that a two-flag invoke can run later through Runnable.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final int kind; // 0 = CallbackTarget, otherwise DelegateTarget from DelegateHolder
    public final Object target;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public DeferredCall2(int kind, Object target, boolean firstFlag, boolean secondFlag) {
        this.kind = kind;
        this.target = target;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        // kind picks the cast: 0 calls the target directly as a CallbackTarget, and any other
        // value unwraps a DelegateHolder and calls its delegate. A target of the wrong type throws
        // ClassCastException only when run, not at construction.
        switch (this.kind) {
            case 0:
                ((CallbackTarget) this.target).invoke(this.firstFlag, this.secondFlag);
                break;
            default:
                ((DelegateTarget) ((DelegateHolder) this.target).delegate).invoke(this.firstFlag, this.secondFlag);
                break;
        }
    }
}
