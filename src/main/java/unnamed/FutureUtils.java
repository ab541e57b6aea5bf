package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Waits for futures without giving up on interruption. */
public final class FutureUtils {
    /** Waits for the result; an interruption is remembered and restored on return. */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
