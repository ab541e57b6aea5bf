package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * kind 14 runs when a task waiting for the device to be unlocked completes: if it was cancelled
 * before the unlock came, the unlock receiver is unregistered (once, as handled guards).
 * kind 15 passes a template picked in the template browser on to the browser's listener and
 * closes the browser.
 */
public final class IndexedAction implements Runnable, TemplateListener {
    public final int kind;
    public final Object target;
    public final AtomicBoolean handled;
    public final Context context;
    public final BroadcastReceiver receiver;

    public IndexedAction(Future result, AtomicBoolean handled, Context context, BroadcastReceiver receiver, int kind, boolean unused) {
        this.kind = kind;
        this.target = result;
        this.handled = handled;
        this.context = context;
        this.receiver = receiver;
    }

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.handled = null;
        this.context = null;
        this.receiver = null;
    }

    @Override
    public final void run() {
        if (((Future) this.target).isCancelled() && this.handled.compareAndSet(false, true)) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
                Log.w("DirectBootUtils", "Failed to unregister receiver", e);
            }
        }
    }

    @Override
    public final void onLoaded(LookupKey key) {
        TemplateBrowserDialogFragment fragment = (TemplateBrowserDialogFragment) this.target;
        TemplateListener listener = fragment.listener;
        if (listener != null) {
            listener.onLoaded(key);
        }
        fragment.dismiss();
    }
}
