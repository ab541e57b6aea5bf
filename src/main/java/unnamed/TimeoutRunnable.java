package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs when the delegate of a TimeoutFuture completes or its timer fires: a done delegate is
 * passed on, otherwise the delegate is cancelled and the future fails with a TimeoutException.
 */
public final class TimeoutRunnable implements Runnable {
    public TimeoutFuture timeoutFuture;

    @Override
    public void run() {
        TimeoutFuture future = this.timeoutFuture;
        if (future == null) {
            return;
        }
        ListenableFuture delegate = future.delegate;
        if (delegate == null) {
            return;
        }
        this.timeoutFuture = null;
        if (delegate.isDone()) {
            future.setFuture(delegate);
            return;
        }
        try {
            ScheduledFuture timer = future.timer;
            future.timer = null;
            String message = "Timed out";
            if (timer != null) {
                long overDelayMs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                if (overDelayMs > 10) {
                    message += " (timeout delayed by " + overDelayMs + " ms after scheduled time)";
                }
            }
            future.setException(new TimeoutException(message + ": " + delegate));
        } finally {
            delegate.cancel(true);
        }
    }
}
