package unnamed;

/** Sends the current-screen event once the controller runs it. */
public final class SessionEventListener implements Runnable {
    public final SessionController controller;
    public final Object event;

    public SessionEventListener(SessionController controller, Object event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        this.controller.checkInitialized();
    }
}
