/*
 * An AsyncTask that hands off to the next task in a serial queue when it finishes. The shared
 * executor holds the active task, a pending deque, and a pool. Each completion polls the deque, so
 * tasks start one after another; if no executor is set, nothing is started.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class SerialAsyncTask extends AsyncTask
{
    public final EventBuilder callback;
    public DispatchTask3 executor;

    public SerialAsyncTask(EventBuilder eventBuilder)
    {
        this.callback = eventBuilder;
    }

    // Starts the next queued task once this one has finished.
    public void runNext(String message)
    {
        DispatchTask3 executor = this.executor;
        if (executor != null)
        {
            // active is cleared first and then set to the polled task, so it ends up null once the
            // queue is empty.
            executor.active = null;
            AsyncTask next = (SerialAsyncTask) ((ArrayDeque) executor.pending).poll();
            executor.active = next;
            if (next != null)
                next.executeOnExecutor((ThreadPoolExecutor) executor.pool);
        }
    }

    @Override
    public void onPostExecute(Object message)
    {
        runNext((String) message);
    }
}
