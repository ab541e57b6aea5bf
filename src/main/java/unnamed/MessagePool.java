/*
 * Keeps a static pool of up to 50 MessageHolders that all instances share, and every access locks
 * on the list. obtain pops the most recently recycled holder, or makes a new one when the pool is
 * empty. recycle drops the holder once 50 are pooled. post hands the task straight to the handler.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/** A handler, with a shared pool of message holders to send through it. */
public class MessagePool {
    private static final ArrayList<MessageHolder> POOL = new ArrayList<>(50);
    public final Handler handler;

    public MessagePool(Handler handler) {
        this.handler = handler;
    }

    public static MessageHolder obtain() {
        synchronized (POOL) {
            return POOL.isEmpty() ? new MessageHolder() : POOL.remove(POOL.size() - 1);
        }
    }

    public static void recycle(MessageHolder holder) {
        synchronized (POOL) {
            if (POOL.size() < 50) {
                POOL.add(holder);
            }
        }
    }

    public boolean post(Runnable task) {
        return this.handler.post(task);
    }
}
