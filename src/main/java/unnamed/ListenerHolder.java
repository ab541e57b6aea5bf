package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** A registered listener, whether it has events pending and whether it was removed. */
public final class ListenerHolder {
    public final Object listener;
    public final AtomicReference ref = new AtomicReference();
    public boolean pending;
    public boolean removed;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerHolder && this.listener.equals(((ListenerHolder) other).listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }
}
