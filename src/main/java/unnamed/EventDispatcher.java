/*
 * Delivers events to registered listeners through two queues. postEvent turns a snapshot of the
 * current listeners into a task on pendingQueue, and flushQueue moves pending tasks to runQueue
 * and runs them in order. With checkThread set, unregister, postEvent, flushQueue and release must
 * run on the owning thread. register is guarded by lock instead and is ignored once release has
 * run. Each listener sits in a holder with removed and pending flags. When a callback exists,
 * removing a pending holder reports it through onRemoved.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    /**
     * Copy-on-write iterators work on a snapshot, so unregister can remove entries while iterating
     * without ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet listeners;
    public final Thread thread;
    public final ArrayDeque runQueue;
    public final ArrayDeque pendingQueue;
    public final MessagePool handler;
    public final ListenerCallback callback;
    public final Object lock;
    /**
     * Written under lock by release; once true, register drops new listeners.
     */
    public boolean released;
    public final boolean checkThread;

    public EventDispatcher(Thread thread) {
        this(new CopyOnWriteArraySet(), null,thread, null, null, true);
    }

    public EventDispatcher(CopyOnWriteArraySet listeners, Looper looper, Thread thread, PoolFactory poolFactory, ListenerCallback callback, boolean checkThread) {
        this.thread = thread;
        this.listeners = listeners;
        this.callback = callback;
        this.lock = new Object();
        this.runQueue = new ArrayDeque();
        this.pendingQueue = new ArrayDeque();
        // A handler exists only when looper, pool factory and callback are all non-null. The
        // one-argument constructor passes nulls, so it has none.
        this.handler = looper != null && poolFactory != null && callback != null
                ? poolFactory.createPool(looper, new HandlerCallback(2, this)) : null;
        this.checkThread = checkThread;
    }

    /** Registers a listener to receive events.
     *
     * @param listener The listener to register.
     */
    public final void register(Object listener) {
        // Throws NullPointerException for a null listener before anything is added.
        listener.getClass();
        synchronized (this.lock) {
            if (this.released) {
                return;
            }
            this.listeners.add(new ListenerHolder(listener));
        }
    }

    /** Unregister a listener. No further events will be sent to the listener. */
    public final void unregister(Object listener) {
        if (this.checkThread) {
            Checks2.ensure(Thread.currentThread() == this.thread);
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) iterator.next();
            // Every holder whose listener equals the argument is removed, so a listener registered
            // twice is removed twice.
            if (listenerHolder.listener.equals(listener)) {
                listenerHolder.removed = true;
                if (this.callback != null && listenerHolder.pending) {
                    listenerHolder.pending = false;
                    this.callback.onRemoved(listenerHolder.listener, listenerHolder.ref.get());
                }
                this.listeners.remove(listenerHolder);
            }
        }
    }

    /** Queues an event to be sent to all listeners. */
    public final void postEvent(int eventId, EventAction eventAction) {
        if (this.checkThread) {
            Checks2.ensure(Thread.currentThread() == this.thread);
        }
        // Copying now fixes who receives this event; later register or unregister calls do not
        // change it.
        CopyOnWriteArraySet copyOnWriteArraySet = new CopyOnWriteArraySet(this.listeners);
        EventTask task = new EventTask(copyOnWriteArraySet, eventId, eventAction, 6);
        this.pendingQueue.add(task);
    }

    public final void flushQueue() {
        if (this.checkThread) {
            Checks2.ensure(Thread.currentThread() == this.thread);
        }
        if (this.pendingQueue.isEmpty()) {
            return;
        }
        if (this.callback != null) {
            MessagePool pool = this.handler;
            // At most one message 1 is queued at a time, and it goes to the front of the handler's
            // queue.
            if (!pool.handler.hasMessages(1)) {
                MessageHolder messageHolder = MessagePool.obtain();
                Message obtainMessage = pool.handler.obtainMessage(1);
                messageHolder.pendingMessage = obtainMessage;
                obtainMessage.getClass();
                pool.handler.sendMessageAtFrontOfQueue(obtainMessage);
                // The holder is cleared before it goes back to the pool, so the pool keeps no
                // reference to the sent message.
                messageHolder.pendingMessage = null;
                MessagePool.recycle(messageHolder);
            }
        }
        ArrayDeque arrayDeque = this.runQueue;
        // runQueue is non-empty only while an outer flushQueue is running tasks. A nested flush
        // therefore only appends, and the outer loop runs the new tasks after the current ones.
        boolean isEmpty = arrayDeque.isEmpty();
        arrayDeque.addAll(this.pendingQueue);
        this.pendingQueue.clear();
        if (isEmpty) {
            while (!arrayDeque.isEmpty()) {
                ((Runnable) arrayDeque.peekFirst()).run();
                // Removing after run keeps the running task in the queue, which is what makes a
                // nested flush append instead of starting a second loop.
                arrayDeque.removeFirst();
            }
        }
    }

    /** Removes and releases all listeners. */
    public final void release() {
        if (this.checkThread) {
            Checks2.ensure(Thread.currentThread() == this.thread);
        }
        synchronized (this.lock) {
            // Set before the listeners are cleared, so any register call from here on is dropped.
            this.released = true;
        }
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) iterator.next();
            ListenerCallback listenerCallback = this.callback;
            listenerHolder.removed = true;
            if (listenerCallback != null && listenerHolder.pending) {
                listenerHolder.pending = false;
                listenerCallback.onRemoved(listenerHolder.listener, listenerHolder.ref.get());
            }
        }
        this.listeners.clear();
    }
}
