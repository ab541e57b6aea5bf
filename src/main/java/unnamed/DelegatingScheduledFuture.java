package unnamed;

import java.util.concurrent.CompletableFuture;

/** The future a scheduled call completes with its result or failure. */
public class DelegatingScheduledFuture extends CompletableFuture {
}
