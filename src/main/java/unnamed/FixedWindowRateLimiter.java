package unnamed;

import java.util.concurrent.Semaphore;

/** Lets a fixed number of tasks run at once; each releases its permit when done. */
public class FixedWindowRateLimiter {
    public final Semaphore permits;

    public FixedWindowRateLimiter(int limit) {
        this.permits = new Semaphore(limit);
    }

    public void release() {
        this.permits.release();
    }
}
