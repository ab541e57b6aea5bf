/*
 * Turns a boolean change into a handler message with what 1 and the boxed value as obj, so the
 * ApiManager's message handler processes it on that handler's thread.
 */
package unnamed;

import android.os.Message;

public final class VisibilityNotifier implements ValueChangeListener {
    public final ApiManager handler;

    public VisibilityNotifier(final ApiManager handler) {
        this.handler = handler;
    }

    @Override
    public final void onValueChanged(final boolean b) {
        final Boolean value = b;
        final ApiManager handler = this.handler;
        final Message message = handler.messageHandler.obtainMessage(1, value);
        handler.messageHandler.sendMessage(message);
    }
}
