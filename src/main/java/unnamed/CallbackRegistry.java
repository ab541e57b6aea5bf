/*
 * A single shared instance holding two untyped lists, one of callbacks and one of pending
 * callbacks.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackRegistry {
    public final ArrayList callbacks = new ArrayList();

    public final ArrayList pendingCallbacks = new ArrayList();
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
}
