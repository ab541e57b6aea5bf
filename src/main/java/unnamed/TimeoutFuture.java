package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledFuture;

/** Follows delegate, or fails with a timeout when timer fires first. */
public final class TimeoutFuture extends TaskFutureBase {
    public volatile ListenableFuture delegate;
    public volatile ScheduledFuture timer;
}
