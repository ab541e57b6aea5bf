/*
 * Delivers one callback to every registered listener, each on the thread of its own Handler. The
 * callback and each entry's sink are wrapped in a DispatchTask, which runs at once when the caller
 * is already on that looper and is posted otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBroadcaster {
    public final CopyOnWriteArrayList listeners;
    public final EntryKey owner;

    public EventBroadcaster(CopyOnWriteArrayList copyOnWriteArrayList, EntryKey entryKey) {
        this.listeners = copyOnWriteArrayList;
        this.owner = entryKey;
    }

    public void dispatch(ValueCallback2 valueCallback2) {
        // The copy-on-write iterator walks a snapshot, so listeners added or removed during a
        // dispatch do not affect this pass.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry listenerEntry = (ListenerEntry) it.next();
            EventSink eventSink = listenerEntry.listener;
            Handler handler = listenerEntry.handler;
            DispatchTask dispatchTask = new DispatchTask(28, valueCallback2, eventSink);
            String str = Constants3.TAG;
            Looper looper = handler.getLooper();
            // Skip dead handler threads; run inline when already on the handler's looper
            if (looper.getThread().isAlive()) {
                if (looper == Looper.myLooper()) {
                    dispatchTask.run();
                } else {
                    handler.post(dispatchTask);
                }
            }
        }
    }
}
