package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface Scheduler2 {
    ScheduledFuture schedule(ActionHandler actionHandler);
}
