/*
 * Runs after a wait to give up on a pending task that has not finished. It holds the shared lock
 * while it checks the task's result. If the result is still pending, it logs the elapsed time,
 * records a timeout in metrics and telemetry, dispatches an error task built from the request, and
 * completes the future with false.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.util.Clock;

/**
 * Marks a pending task as timed out if it has not completed yet.
 */
public final class TimeoutTask implements Runnable {
  public final TaskOwner owner;
  public final Object lock;
  public final PendingTask future;
  public final String tag;
  public final long startTime;
  public final TaskRequest request;

  public TimeoutTask(long nanoTime, Object task, String id, PendingTask future, TaskOwner server, TaskRequest transceiverRequest) {
    this.owner = server;
    this.lock = task;
    this.future = future;
    this.tag = id;
    this.startTime = nanoTime;
    this.request = transceiverRequest;
  }

  @Override
  public final void run() {
    TaskOwner task = owner;
    Object lock = this.lock;
    PendingTask future = this.future;
    String tag = this.tag;
    long startTime = this.startTime;
    TaskRequest request = this.request;
    // getClass acts as a null check on owner before the lock is taken.
    task.getClass();
    synchronized (lock) {
      // If the result is already done, the task completed in time and nothing is reported.
      if (!future.result.isDone()) {
        AppContext instance = AppContext.instance;
        Clock clock = instance.clock;
        // clock is only null-checked, and the elapsed time comes from SystemClock directly.
        clock.getClass();
        // E.g. a startTime of 10000 and a current elapsedRealtime of 15000 log 5000; the int cast
        // truncates larger differences.
        int elapsed = (int) (SystemClock.elapsedRealtime() - startTime);
        task.log(tag, elapsed, "Timeout.", false);
        task.metrics.record(tag, "timeout");
        Telemetry service = task.tracker;
        Telemetry monitor = service;
        monitor.record(tag, "timeout");
        TaskNotifier requestQueue = task.notifier;

        // The request is marked with the Timeout error and as not finished before build, so the
        // dispatched task carries that state.
        request.setError("Timeout");
        request.setFinished(false);
        Task result = request.build();
        requestQueue.dispatch(result);
        // The future is completed last, so waiters see false only after the error task has been
        // dispatched.
        future.complete(Boolean.FALSE);
      }
    }
  }
}
