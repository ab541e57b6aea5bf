/*
 * On its first delivery, this broadcast receiver unregisters itself, starts the waiting Callable
 * on the given executor and links the caller's SettableFuture to that run. The AtomicBoolean is
 * passed in, so the registering code can share it. It keeps the task from starting twice if
 * broadcasts repeat.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs a task that waited for the device to be unlocked, once, when the unlock arrives. */
public final class UnlockReceiver extends BroadcastReceiver {
    public final AtomicBoolean handled;
    public final Context context;
    public final SettableFuture result;
    public final Callable task;
    public final Executor executor;

    public UnlockReceiver(AtomicBoolean handled, Context context, SettableFuture result, Callable task, Executor executor) {
        this.handled = handled;
        this.context = context;
        this.result = result;
        this.task = task;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // compareAndSet lets exactly one delivery through. Later or concurrent deliveries do
        // nothing.
        if (this.handled.compareAndSet(false, true)) {
            try {
                // Unregisters through the stored context rather than the delivery's context. An
                // IllegalArgumentException is only logged, so the task still runs.
                this.context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Log.w("DirectBootUtils", "Failed to unregister receiver", e);
            }
            ListenableFutureTask future = ListenableFutureTask.create(this.task);
            this.executor.execute(future);
            // setFuture makes result complete with the task's value, exception or cancellation.
            this.result.setFuture(future);
        }
    }
}
