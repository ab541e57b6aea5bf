/*
 * Runs one lifecycle callback on owner.target, chosen by kind, and does nothing when target is
 * null. Kind 0 calls onStart on the first run only, recording that in owner.started, then
 * onDispatch on every run; kind 1 calls onPause; any other kind calls onComplete.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {

    public final int kind;
    public final TaskOwner owner;

    public DispatchTask2(TaskOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (owner.target != null) {
                    if (!owner.started) {
                        owner.target.onStart();
                        owner.started = true;
                    }
                    owner.target.onDispatch();
                }
                break;

            case 1:
                if (owner.target != null) {
                    owner.target.onPause();
                }
                break;

            default:
                if (owner.target != null) {
                    owner.target.onComplete();
                }
                break;
        }
    }
}
