package unnamed;

public final class HostUpdater {
    public final ListHost host;

    public HostUpdater(final ListHost host) {
        this.host = host;
    }

    /**
     * Dispatches update code 2 to the host's dispatcher when the host is
     * suspended or has pending updates.
     */
    public final void dispatchPendingUpdate() {
        ListHost host = this.host;
        if (!host.suspended) {
            if (!host.hasPending) return;
            host.pending.getClass();
        }
        host.dispatcher.dispatch(2);
    }
}
