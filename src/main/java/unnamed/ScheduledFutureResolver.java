/*
 * Schedules an ActionHandler and returns its ScheduledFuture, which can be cancelled or waited on.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledFutureResolver {
    ScheduledFuture schedule(ActionHandler actionHandler);
}
