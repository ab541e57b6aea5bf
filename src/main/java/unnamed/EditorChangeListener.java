package unnamed;

/**
 * Runs when a panel's editor controls change, by kind: 10 the corner radius panel refreshes its
 * controls.
 */
public final class EditorChangeListener implements Runnable {
    public final int kind;
    public final Object target;

    public EditorChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                ((CornerRadiusFragment) target).refreshControls();
                return;
            default:
                return;
        }
    }
}
