package unnamed;

import android.os.Handler;
import android.os.Message;

/** Handles message 1 of an event dispatcher's handler by running its queued events. */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final EventDispatcher dispatcher;

    public HandlerCallback(int kind, EventDispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        this.dispatcher.flushQueue();
        return true;
    }
}
