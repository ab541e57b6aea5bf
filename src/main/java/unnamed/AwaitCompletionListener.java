/*
 * Forwards the outcome of an operation to a completion handle: a non-null exception fails the
 * handle, otherwise the handle is completed with the stored result. When waitForResult is set, the
 * task is first handed to a TaskRunner2 on a new thread together with a one-count latch, and the
 * calling thread blocks on that latch for at most two seconds before completing.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class AwaitCompletionListener implements CompletionCallback {
    public final AwaitTask task;
    public final CompletionHandle completionSource;
    public final boolean waitForResult;
    public final ResultHolder result;

    public AwaitCompletionListener(final AwaitTask task, final CompletionHandle completionSource, final boolean waitForResult, final ResultHolder result) {
        this.task = task;
        this.completionSource = completionSource;
        this.waitForResult = waitForResult;
        this.result = result;
    }

    @Override
    public final void onComplete(final Exception ex) {
        final CompletionHandle completionSource = this.completionSource;
        if (ex != null) {
            completionSource.fail(ex);
            return;
        }
        // Completion happens after the wait whether the latch reached zero or the two seconds ran
        // out, since the boolean returned by await is ignored.
        if (this.waitForResult) {
            final CountDownLatch latch = new CountDownLatch(1);
            new Thread(new TaskRunner2(0, this.task, latch)).start();
            final ExecutorService executor = TaskAwaiter.executor;
            boolean interrupted = false;

            // Waits up to two seconds for the task, restoring the interrupt status afterwards
            try {
                final long startNanos = System.nanoTime();
                long waitTimeNanos = 2000000000L;
                final long deadlineNanos = startNanos + 2000000000L;
                while (true) {
                    try {
                        latch.await(waitTimeNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException ex2) {
                        // After an interrupt the wait resumes with only the time left, e.g.
                        // interrupted 0.5 s in, the next await gets about 1.5 s; a non-positive
                        // remainder makes await return at once.
                        waitTimeNanos = deadlineNanos - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            completionSource.complete(this.result);
            return;
        }
        completionSource.complete(this.result);
    }

}
