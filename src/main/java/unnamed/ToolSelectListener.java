package unnamed;

/**
 * Runs when the main toolbox's controls get a new state: the add buttons follow it.
 */
public final class ToolSelectListener implements Runnable {
    public final ToolboxFragment fragment;
    public final int kind;

    public ToolSelectListener(ToolboxFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.fragment.updateButtonStates();
    }
}
