/*
 * Pairs a listener reference with an atomic ready flag that starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackHolder {
    public ListenerRef callback;
    public final AtomicBoolean ready = new AtomicBoolean(false);
}
