package unnamed;

/**
 * Runs when a panel's controls change, by kind: 2 the vectorize panel updates its controls.
 */
public final class ControlsListener implements Runnable {
    public final int kind;
    public final Object target;

    public ControlsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((VectorizeFragment) target).updateControls();
                return;
            default:
                return;
        }
    }
}
