package unnamed;

/** The confirmed delete of a component, reported to the callback. */
public final class DeleteConfirmAction implements Runnable {
    public final ComponentData component;
    public final DeleteCallback callback;

    public DeleteConfirmAction(ComponentData component, DeleteCallback callback) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onDeleted(this.component);
    }
}
